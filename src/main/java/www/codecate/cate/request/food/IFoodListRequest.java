/*
 * Fetches the foods under the one tag chosen by tagId and reads the reply as IFoodListRespModel.
 */
package www.codecate.cate.request.food;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IFoodListRespModel;

/**
 * 标签对应的食材列表
 */

public class IFoodListRequest extends IBaseRequest<IFoodListRespModel> {
    @Override
    public Class<IFoodListRespModel> getClassForRespModel() {
        return IFoodListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/food/list";
    }

    public Long tagId;
}
