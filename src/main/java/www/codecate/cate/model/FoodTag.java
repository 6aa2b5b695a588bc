/*
 * Pairs a food tag with the foods under it; checked starts false and marks whether the tag is
 * selected.
 */
package www.codecate.cate.model;

import java.util.List;

public class FoodTag {
    /**
     * Id主键
     */
    public Long id;
    /**
     * 标签名
     */
    public String name;
    /**
     * 是否选中
     */
    public boolean checked = false;

    public List<Food> mList;
}
