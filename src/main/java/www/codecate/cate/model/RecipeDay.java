/*
 * A one-day meal plan that bundles full Recipe objects for breakfast, lunch and dinner with a
 * snack entry and the day's kcal figure.
 */
package www.codecate.cate.model;

public class RecipeDay {
    /**
     * 主键Id
     */
    public Long id;
    /**
     * 标题
     */
    public String title;
    /**
     * 卡路里(千卡)
     */
    public long kcal;
    /**
     * 早餐食谱
     */
    public Recipe breakfastRecipe;
    /**
     * 午餐食谱
     */
    public Recipe lunchRecipe;
    /**
     * 晚餐食谱
     */
    public Recipe dannerRecipe;
    /**
     * 零食
     */
    public RecipeDayFood snackFood;
}
