/*
 * Request for a recipe list, pairing its path with IRecipeListRespModel and carrying two optional
 * filters.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeListRespModel;

public class IRecipeListRequest extends IBaseRequest<IRecipeListRespModel> {
    public Long lastId;
    /**
     * Null unless set, like lastId; the two fields are set independently.
     */
    public Long tagId;

    @Override
    public Class<IRecipeListRespModel> getClassForRespModel() {
        return IRecipeListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/list";
    }
}
