/*
 * Request for the read-history list, pairing its relative path with IRecipeReadHistoryRespModel as
 * the reply class.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipe.respmodel.IRecipeReadHistoryRespModel;

public class IRecipeReadHistoryRequest extends IBaseRequest<IRecipeReadHistoryRespModel> {

    /**
     * Null unless set; the reply's data block carries a field with the same name.
     */
    public Long lastId;

    @Override
    public Class<IRecipeReadHistoryRespModel> getClassForRespModel() {
        return IRecipeReadHistoryRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/readhis";
    }

}
