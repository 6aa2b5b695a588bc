/*
 * Request for the home list, pairing its relative path with IHomeListRespModel as the reply class.
 */
package www.codecate.cate.request.home;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IHomeListRespModel;

public class IHomeListRequest extends IBaseRequest<IHomeListRespModel> {

    /**
     * Starts at 0 rather than null, so the field holds a value even when the caller never sets it.
     */
    public Long lastId = 0L;

    @Override
    public Class<IHomeListRespModel> getClassForRespModel() {
        return IHomeListRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/home/list";
    }

}
