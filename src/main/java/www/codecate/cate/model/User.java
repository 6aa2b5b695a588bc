/*
 * Holds one user's id, phone number, token, nickname and avatar URL.
 */
package www.codecate.cate.model;

public class User {
    /**
     * Id主键
     */
    public Long id;
    /**
     * 手机号码
     */
    public String mobile;
    /**
     * 令牌
     */
    public String token;
    /**
     * 昵称
     */
    public String name;
    /**
     * 头像Url地址
     */
    public String headImgUrl;
}
