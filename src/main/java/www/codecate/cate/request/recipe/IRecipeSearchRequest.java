/*
 * Request for a recipe search, carrying a key and a lastId; its path uses v2 while the other
 * requests here use v1.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeSearchRespModel;

public class IRecipeSearchRequest extends IBaseRequest<IRecipeSearchRespModel> {

    public Long lastId;
    /**
     * Null unless set; it is sent as a plain String.
     */
    public String key;

    @Override
    public Class<IRecipeSearchRespModel> getClassForRespModel() {
        return IRecipeSearchRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v2/recipe/search";
    }

}
