/*
 * Links one food to a snack with its gram weight and unit count, and may carry the full Food
 * object.
 */
package www.codecate.cate.model;

public class RecipeDayWFood {
    /**
     * 零食食材 一个零食,多个食材
     */
    public Long foodId;
    /**
     * 零食食材名字
     */
    public String foodName;
    /**
     * 重量(克)
     */
    public Long gNum;
    /**
     * 分量单位数量
     */
    public Double unitNum;
    /**
     * 食材对象
     */
    public Food food;
}
