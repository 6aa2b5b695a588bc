/*
 * Request for the hot word list; it declares no fields of its own and only pairs the path with
 * IHotwordRespModel.
 */
package www.codecate.cate.request.hotword;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.hotword.respmodel.IHotwordRespModel;

public class IHotwordRequest extends IBaseRequest<IHotwordRespModel> {

    @Override
    public Class<IHotwordRespModel> getClassForRespModel() {
        return IHotwordRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/hotword/list";
    }

}
