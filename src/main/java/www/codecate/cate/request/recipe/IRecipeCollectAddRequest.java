/*
 * Request that adds a recipe to the collection, pairing its path with a reply model that declares
 * no fields of its own.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipe.respmodel.IRecipeCollectAddRespModel;

public class IRecipeCollectAddRequest extends IBaseRequest<IRecipeCollectAddRespModel> {

    /**
     * Null unless set by the caller; it names which recipe is added.
     */
    public Long recipeId;

    @Override
    public Class<IRecipeCollectAddRespModel> getClassForRespModel() {
        return IRecipeCollectAddRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/addcollect";
    }

}
