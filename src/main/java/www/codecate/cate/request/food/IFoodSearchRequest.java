/*
 * Searches foods by keyword, using lastId to page through results, and reads each reply as
 * IFoodSearchRespModel.
 */
package www.codecate.cate.request.food;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IFoodSearchRespModel;

/**
 * 食材搜索列表
 */

public class IFoodSearchRequest extends IBaseRequest<IFoodSearchRespModel> {
    @Override
    public Class<IFoodSearchRespModel> getClassForRespModel() {
        return IFoodSearchRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/food/search";
    }

    /**
     * 搜索关键字
     */
    public String key;
    /**
     * 分页用
     */
    public Long lastId;
}
