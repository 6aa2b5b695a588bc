/*
 * One saved-recipe entry; id is the collection record's own key and is distinct from recipeId,
 * which points at the recipe itself.
 */
package www.codecate.cate.model;

public class RecipeCollect {
    /**
     * 主键Id即收藏id
     */
    public Long id;
    /**
     * 食谱id
     */
    public Long recipeId;
    /**
     * 适合吃的人数
     */
    public String fPeopleStr;
    /**
     * 主图
     */
    public String coverImgUrl;
    /**
     * 食谱 名称
     */
    public String title;
    /**
     * 卡路里(千卡)
     */
    public long kcal;
}
