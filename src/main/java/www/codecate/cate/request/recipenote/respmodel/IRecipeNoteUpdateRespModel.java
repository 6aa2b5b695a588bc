/*
 * Reply to an update call whose data carries only a recipe id.
 */
package www.codecate.cate.request.recipenote.respmodel;

import com.app.common.network.IBaseRespModel;

public class IRecipeNoteUpdateRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public Long recipeId;
    }
}
