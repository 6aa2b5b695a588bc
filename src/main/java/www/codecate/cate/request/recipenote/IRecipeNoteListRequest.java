/*
 * Request for the user's recipe notes list, pairing the user recipenote path with
 * IRecipeNoteListRespModel.
 */
package www.codecate.cate.request.recipenote;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteListRespModel;

public class IRecipeNoteListRequest extends IBaseRequest<IRecipeNoteListRespModel> {

    /**
     * Null unless set, like the other list requests except the home request.
     */
    public Long lastId;

    @Override
    public Class<IRecipeNoteListRespModel> getClassForRespModel() {
        return IRecipeNoteListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/recipenote/list";
    }
}
