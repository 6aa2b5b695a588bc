/*
 * One ingredient line of a recipe: the food's id and name, the last unit name and amount, a total
 * text such as about 500 grams, and the Food object.
 */
package www.codecate.cate.model;

public class RecipeWFood {
    /**
     * 主键Id
     */
    public Long id;
    /**
     * 食材id
     */
    public Long foodId;
    /**
     * 食材名字
     */
    public String name;
    /**
     * 最后单位名
     */
    public String lastUnitName;
    /**
     * 最后单位数量
     */
    public Double lastUnitNum;
    /**
     * 如(约500克)
     */
    public String totalStr;
    /**
     * 食材对象
     */
    public Food food;
}
