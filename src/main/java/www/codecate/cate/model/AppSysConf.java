/*
 * Holds app-wide configuration values; both fields are boxed Longs, so either may be null.
 */
package www.codecate.cate.model;

public class AppSysConf {

    public Long haveSurePeopleRule;//有不有吃这个食材规则
    public Long teachRecipeId;//新手教程食谱配置
}
