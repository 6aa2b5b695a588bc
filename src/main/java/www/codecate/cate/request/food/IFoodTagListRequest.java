/*
 * Fetches the list of food tags; it declares no fields of its own, only the endpoint path and the
 * reply type.
 */
package www.codecate.cate.request.food;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IFoodTagListRespModel;

/**
 * 食材标签列表
 */

public class IFoodTagListRequest extends IBaseRequest<IFoodTagListRespModel> {
    @Override
    public Class<IFoodTagListRespModel> getClassForRespModel() {
        return IFoodTagListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/food/tag/list";
    }
}
