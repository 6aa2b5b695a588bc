/*
 * A recipe tag with a name, a description and an image URL, keyed by id.
 */
package www.codecate.cate.model;

public class RecipeTag {
    /**
     * Id主键
     */
    public Long id;
    /**
     * 标签名
     */
    public String name;
    /**
     * 标签描述
     */
    public String tagDesc;
    /**
     * 图片Url
     */
    public String imgUrl;
}
