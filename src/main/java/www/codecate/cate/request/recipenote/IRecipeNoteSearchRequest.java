/*
 * Request to search the user's recipe notes; it has the same two fields as the recipe search but
 * uses the v1 user recipenote path.
 */
package www.codecate.cate.request.recipenote;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipenote.respmodel.IRecipeNoteSearchRespModel;

public class IRecipeNoteSearchRequest extends IBaseRequest<IRecipeNoteSearchRespModel> {

    public Long lastId;
    /**
     * Null unless set; it is held as a plain String.
     */
    public String key;

    @Override
    public Class<IRecipeNoteSearchRespModel> getClassForRespModel() {
        return IRecipeNoteSearchRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/recipenote/search";
    }
}
