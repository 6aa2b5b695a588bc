/*
 * Request for the collected recipes list, pairing its relative path with
 * IRecipeCollectListRespModel as the reply class.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipe.respmodel.IRecipeCollectListRespModel;

public class IRecipeCollectListRequest extends IBaseRequest<IRecipeCollectListRespModel> {

    /**
     * Null unless set; the reply's data block carries a field with the same name.
     */
    public Long lastId;

    @Override
    public Class<IRecipeCollectListRespModel> getClassForRespModel() {
        return IRecipeCollectListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/collect";
    }

}
