/*
 * Request to update a recipe note, carrying a whole Recipe object rather than an id.
 */
package www.codecate.cate.request.recipenote;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.model.Recipe;
import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteUpdateRespModel;

public class IRecipeNoteUpdateRequest extends IBaseRequest<IRecipeNoteUpdateRespModel> {

    /**
     * The only field sent with the update; it is null until the caller assigns it.
     */
    public Recipe recipe;

    @Override
    public Class<IRecipeNoteUpdateRespModel> getClassForRespModel() {
        return IRecipeNoteUpdateRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/recipenote/update";
    }
}
