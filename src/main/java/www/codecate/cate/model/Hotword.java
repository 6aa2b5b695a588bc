package www.codecate.cate.model;

/**
 * Search hot word shown as a suggestion.
 */
public class Hotword {
    /**
     * 搜索热词 主键
     */
    public Long id;
    /**
     * 搜索热词 标题
     */
    public String name;
}
