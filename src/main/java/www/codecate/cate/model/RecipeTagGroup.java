/*
 * Groups recipe tags under a named heading; the tags list is null until set.
 */
package www.codecate.cate.model;

import java.util.List;

public class RecipeTagGroup {
    /**
     * Id主键
     */
    public Long id;
    /**
     * 标签名
     */
    public String name;
    /**
     * 标签
     */
    public List<RecipeTag> tags;
}
