/*
 * Describes a product linked to a food or carousel item; the price is a String, so no arithmetic
 * is done on it here.
 */
package www.codecate.cate.model;

public class Goods {

    /**
     * 商品Id主键
     */
    public Long id;

    /**
     * 商品名称
     */
    public String name;

    /**
     * 商品价格
     */
    public String price;

    /**
     * 商品优惠服务
     */
    public String favorable;

    /**
     * 商品图片Url
     */
    public String imgUrl;
    /**
     * 商品兑换密码
     */
    public String pwd;
}
