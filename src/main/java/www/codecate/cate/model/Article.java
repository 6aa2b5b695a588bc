/*
 * Carries one article as shown in a list: its key, title, list image, target page path and share
 * path.
 */
package www.codecate.cate.model;

public class Article {
    /**
     * Id主键
     */
    public Long id;
    /**
     * 文章标题
     */
    public String title;
    /**
     * 列表显示的图片Url地址
     */
    public String imageNetUrl;
    /**
     * 跳转页面的路径
     */
    public String url;
    /**
     * 分享路径
     */
    public String shareUrl;
}
