/*
 * Reply with a lastId and a Recipe list, the same fields as the search replies.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Recipe;

public class IRecipeBaseRecipeRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public Long lastId;
        public List<Recipe> recipeList;
    }
}
