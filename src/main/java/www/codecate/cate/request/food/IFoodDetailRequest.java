/*
 * Fetches one food's detail by id from the food detail endpoint and reads the reply into
 * IFoodDetailRespModel.
 */
package www.codecate.cate.request.food;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IFoodDetailRespModel;

/**
 * 食材详情
 */

public class IFoodDetailRequest extends IBaseRequest<IFoodDetailRespModel> {
    @Override
    public Class<IFoodDetailRespModel> getClassForRespModel() {
        return IFoodDetailRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/food/detail";
    }

    public Long id;
}
