/*
 * Request that removes a recipe from the collection, the counterpart of the add request with the
 * same single recipeId field.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.recipe.respmodel.IRecipeCollectDelRespModel;

public class IRecipeCollectDelRequest extends IBaseRequest<IRecipeCollectDelRespModel> {

    /**
     * Null unless set by the caller; it names which recipe is removed.
     */
    public Long recipeId;

    @Override
    public Class<IRecipeCollectDelRespModel> getClassForRespModel() {
        return IRecipeCollectDelRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/delcollect";
    }

}
