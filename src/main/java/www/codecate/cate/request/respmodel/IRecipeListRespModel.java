/*
 * Recipe list reply that also carries one RecipeTag beside the Recipe list and lastId.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.model.RecipeTag;

public class IRecipeListRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public Long lastId;
        public List<Recipe> recipeList;
        /**
         * A single tag, not a list.
         */
        public RecipeTag tag;
    }
}
