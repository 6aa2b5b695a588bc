/*
 * Request for the goods list, pairing its relative path with IGoodsListRespModel as the reply
 * class.
 */
package www.codecate.cate.request.goods;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.goods.respmodel.IGoodsListRespModel;

public class IGoodsListRequest extends IBaseRequest<IGoodsListRespModel> {

    /**
     * Starts null unless the caller sets it; the home list request starts at 0.
     */
    public Long lastId;

    @Override
    public Class<IGoodsListRespModel> getClassForRespModel() {
        return IGoodsListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/goods/list";
    }

}
