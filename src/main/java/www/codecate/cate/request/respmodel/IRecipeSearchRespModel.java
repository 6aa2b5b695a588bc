/*
 * Recipe search reply: a Recipe list and a lastId under data.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Recipe;

public class IRecipeSearchRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        public List<Recipe> recipeList;
        /**
         * Boxed Long, null until a value is set.
         */
        public Long lastId;
    }
}
