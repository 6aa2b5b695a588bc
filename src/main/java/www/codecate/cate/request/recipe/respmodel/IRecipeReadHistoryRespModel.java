/*
 * Reply shape for the read-history list: a data block holding a lastId and the list of history
 * entries.
 */
package www.codecate.cate.request.recipe.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.RecipeReadHistory;

public class IRecipeReadHistoryRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        public Long lastId;
        /**
         * Holds RecipeReadHistory entries, a separate type from RecipeCollect.
         */
        public List<RecipeReadHistory> recipeReadHisList;
    }
}
