/*
 * One entry in the recipe reading history; id keys the history record, recipeId names the recipe,
 * and the recipe's tags are carried with it.
 */
package www.codecate.cate.model;

import java.util.List;

public class RecipeReadHistory {

    /**
     * 主键Id即阅读历史id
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
    public Long kcal;
    /**
     * 食谱的标签
     */
    public List<RecipeTag> tags;
}
