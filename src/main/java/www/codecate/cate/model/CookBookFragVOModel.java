/*
 * Represents one row of a cookbook list: either a group title row or a row pairing a left tag and
 * a right tag.
 */
package www.codecate.cate.model;

public class CookBookFragVOModel {

    /**
     * type为1时是标题条目
     */
    public boolean isTitle() {
        // Any other type, including the default 0, counts as a non-title row.
        return 1 == type;
    }

    /**
     * 左侧tag
     */
    public RecipeTag lTag;
    /**
     * 右侧tag
     */
    public RecipeTag rTag;

    /**
     * 标签分组
     */
    public RecipeTagGroup tagGroup;

    /**
     * 明细单元的类型,1为标题
     */
    public int type;
}
