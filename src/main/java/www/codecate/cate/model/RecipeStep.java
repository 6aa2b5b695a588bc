/*
 * One cooking step: its key, an image, the instruction text and an extra tip.
 */
package www.codecate.cate.model;

public class RecipeStep {
    /**
     * 步骤主键
     */
    public Long id;
    /**
     * 步骤图片
     */
    public String imgUrl;
    /**
     * 步骤内容
     */
    public String content;
    /**
     * 提示信息
     */
    public String tip;
}
