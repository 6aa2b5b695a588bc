/*
 * Request for one recipe's detail, pairing its path with IRecipeDetailRespModel as the reply
 * class.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeDetailRespModel;

public class IRecipeDetailRequest extends IBaseRequest<IRecipeDetailRespModel> {

    /**
     * Null unless set; its name is id, not recipeId as in the collect requests.
     */
    public Long id;

    @Override
    public Class<IRecipeDetailRespModel> getClassForRespModel() {
        return IRecipeDetailRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/detail";
    }

}
