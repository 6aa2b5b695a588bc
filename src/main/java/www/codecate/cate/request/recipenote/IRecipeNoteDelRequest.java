/*
 * Request to delete the user's note on a recipe, pairing the user recipenote path with
 * IRecipeNoteDelRespModel.
 */
package www.codecate.cate.request.recipenote;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteDelRespModel;

public class IRecipeNoteDelRequest extends IBaseRequest<IRecipeNoteDelRespModel> {

    /**
     * The note is named by its recipeId; there is no separate note id field.
     */
    public Long recipeId;

    @Override
    public Class<IRecipeNoteDelRespModel> getClassForRespModel() {
        return IRecipeNoteDelRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/recipenote/del";
    }
}
