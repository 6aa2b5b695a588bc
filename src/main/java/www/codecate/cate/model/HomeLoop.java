/*
 * One home-screen carousel entry: its image, an int type, an extra jump parameter string and an
 * optional linked product.
 */
package www.codecate.cate.model;

public class HomeLoop {

    public Long id;
    public String name;
    public String imgUrl;
    /**
     * 附加参数字段
     */
    public String jumpParam;

    /**
     * 类型
     */
    public int type;
    public Goods goods;
}
