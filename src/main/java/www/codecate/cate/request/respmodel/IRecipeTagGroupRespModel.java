/*
 * Reply wrapping a list of RecipeTagGroup objects in data, with no lastId.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.RecipeTagGroup;

public class IRecipeTagGroupRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public List<RecipeTagGroup> groups;
    }

}
