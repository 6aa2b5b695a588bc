/*
 * Full recipe detail: display fields, nutrition totals, tags, main ingredients and seasonings as
 * RecipeWFood lists, cooking steps and a collected flag. The nutrition values and kcal are boxed
 * and may be null. cookTime is a primitive int that defaults to 0, unlike HomeRecipe, where it is
 * a Long. The lists are not created here, so they stay null unless filled in.
 */
package www.codecate.cate.model;

import java.util.List;

public class Recipe {
    /**
     * 食谱id主键
     */
    public Long id;
    /**
     * 食谱 名称
     */
    public String title;
    /**
     * 适合吃的人数
     */
    public String fPeopleStr;
    /**
     * 烹饪时长
     */
    public int cookTime;
    /**
     * 烹饪时长展示
     */
    public String cookTimeStr;
    /**
     * 主图
     */
    public String coverImgUrl;
    /**
     * 食谱类型
     */
    public Long type;
    /**
     * 本地化封面资源drwObj
     */
    public int localCover;
    /**
     * 卡路里(千卡)
     */
    public Long kcal;
    /**
     * 介绍
     */
    public String recipeDesc;
    /**
     * 蛋白质含量
     */
    public Double protein;
    /**
     * 碳水化合物含量
     */
    public Double carbon;
    /**
     * 脂肪含量
     */
    public Double fat;
    /**
     * 食谱分享路径
     */
    public String shareUrl;
    /**
     * 食谱 标签
     */
    public List<RecipeTag> tags;
    /**
     * 主要材料
     */
    public List<RecipeWFood> mainMaterial;
    /**
     * 主要调料
     */
    public List<RecipeWFood> chargeMixture;
    /**
     * 制作步骤
     */
    public List<RecipeStep> steps;
    /**
     * 是否收藏食谱
     */
    public boolean haveCollect;
}
