/*
 * A recipe summary for the home screen. It holds a remote cover URL alongside int fields for local
 * resources, and keeps the cook time both as a number and as display text.
 */
package www.codecate.cate.model;

public class HomeRecipe {
    /**
     * 食谱id主键
     */
    public Long id;
    /**
     * 适合吃的人数
     */
    public String fPeopleStr;
    /**
     * 烹饪时长
     */
    public Long cookTime;
    /**
     * 烹饪时长展示
     */
    public String cookTimeStr;
    /**
     * 主图
     */
    public String coverUrl;
    /**
     * 本地化url
     */
    public int url;
    /**
     * 本地化封面资源drwObj
     */
    public int localCover;
    /**
     * 食谱 名称
     */
    public String title;
    /**
     * 卡路里(千卡)
     */
    public long kcal;
}
