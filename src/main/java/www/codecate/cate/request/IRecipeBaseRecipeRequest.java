/*
 * Request for the base recipe list; the two overrides IBaseRequest asks for bind the endpoint path
 * and the response class.
 */
package www.codecate.cate.request;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeBaseRecipeRespModel;

/**
 * 基础食谱列表
 */

public class IRecipeBaseRecipeRequest extends IBaseRequest<IRecipeBaseRecipeRespModel> {
    @Override
    public Class<IRecipeBaseRecipeRespModel> getClassForRespModel() {
        return IRecipeBaseRecipeRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/base";
    }

    /**
     * Boxed, so it may be left null, unlike the primitive lastId in the article list request.
     */
    public Long lastId;
}
