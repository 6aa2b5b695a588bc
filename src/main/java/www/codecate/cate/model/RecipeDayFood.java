/*
 * The snack part of a day plan: a cover image, macro and kcal figures, and the list of foods it is
 * made from.
 */
package www.codecate.cate.model;

import java.util.List;

public class RecipeDayFood {

    /**
     * 零食主图
     */
    public String coverUrl;
    /**
     * 蛋白质含量(g/100克)
     */
    public Double protein;
    /**
     * 碳水化合物含量(g/100克)
     */
    public Double carbon;
    /**
     * 脂肪含量(g/100克)
     */
    public Double fat;
    /**
     * 卡路里(千卡)
     */
    public long kcal;
    /**
     * 零食列表
     */
    public List<RecipeDayWFood> foods;
}
