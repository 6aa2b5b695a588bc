/*
 * Reply shape for the collected recipes list: a data block holding a lastId and the list of
 * collected entries.
 */
package www.codecate.cate.request.recipe.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.RecipeCollect;

public class IRecipeCollectListRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        public Long lastId;
        /**
         * Holds RecipeCollect entries, not Recipe objects.
         */
        public List<RecipeCollect> recipeCollectHisList;
    }
}
