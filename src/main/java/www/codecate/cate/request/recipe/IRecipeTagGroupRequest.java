/*
 * Request for the recipe tag groups; it declares no fields of its own and only pairs its path with
 * IRecipeTagGroupRespModel.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeTagGroupRespModel;

public class IRecipeTagGroupRequest extends IBaseRequest<IRecipeTagGroupRespModel> {

    @Override
    public Class<IRecipeTagGroupRespModel> getClassForRespModel() {
        return IRecipeTagGroupRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/tag/group/list";
    }

}
