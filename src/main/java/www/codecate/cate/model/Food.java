/*
 * Describes one food item with its nutrition values, a per-unit serving breakdown, an optional
 * linked product and a recommend flag. The nutrition values come in two groups. The per-100-gram
 * figures for protein, carbs, fat and energy are boxed and may be null. The per-unit figures are
 * primitives that default to 0 when unset. A serving unit is given by its count, name and weight.
 * The goods field may be null, and recommend uses 1 for recommended and 0 otherwise.
 */
package www.codecate.cate.model;

public class Food {
    /**
     * 食材id主键
     */
    public Long id;
    /**
     * 食材名字
     */
    public String name;
    /**
     * 食材别名
     */
    public String aliasName;
    /**
     * 功能图片Url地址
     */
    public String imgUrl;

    /**
     * 图片特写效果描述
     */
    public String imgDesc;
    /**
     * 功能描述
     */
    public String foodDesc;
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
     * 每100克热量(卡路里/100克),主要显示值
     */
    public Long kcal;
    /**
     * 能量(kj/100克)
     */
    public Double kj;
    /**
     * 分享路径
     */
    public String shareUrl;
    /**
     * 每个单位营养成分,重量(克)
     */
    public double weight;
    /**
     * 每个单位营养成分,能量(千焦)
     */
    public double unitg;
    /**
     * 每个单位营养成分,能量(卡路里),显示值
     */
    public long calKcal;
    /**
     * 每个单位营养成分,单位个数--/每个数量的数量,个数,面积,重量
     */
    public double unitNum;
    /**
     * 每个单位营养成分,单位名字
     */
    public String unitName;
    /**
     * 定制食谱
     */
    public Long recipeId;
    /**
     * 关联上的商品
     */
    public Goods goods;
    /**
     * 是否推荐,0)不推荐，1)推荐
     */
    public int recommend;
}
