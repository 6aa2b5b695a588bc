/*
 * Reply holding a list of recipes plus a lastId value, both nested under data.
 */
package www.codecate.cate.request.recipenote.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Recipe;

public class IRecipeNoteListRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public List<Recipe> recipeList;
        /**
         * Boxed Long, so it stays null when no value is set.
         */
        public Long lastId;
    }
}
