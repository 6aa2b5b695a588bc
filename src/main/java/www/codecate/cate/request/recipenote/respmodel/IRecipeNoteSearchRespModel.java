/*
 * Search reply with the same shape as the list reply: a Recipe list plus lastId under data.
 */
package www.codecate.cate.request.recipenote.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Recipe;

public class IRecipeNoteSearchRespModel extends IBaseRespModel {


    public Data data;

    /**
     * Static nested, so it can be built without an outer instance.
     */
    public static class Data {
        public List<Recipe> recipeList;
        public Long lastId;
    }
}
