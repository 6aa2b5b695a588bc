/*
 * Request to bind a phone number: the public fields hold the number and code, and the two
 * overrides give the endpoint path and the reply type.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.user.respmodel.IUserBindPhoneRespModel;

public class IUserBindPhoneRequest extends IBaseRequest<IUserBindPhoneRespModel> {

    public String mobile;
    public String code;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/bind/phone";
    }

    @Override
    public Class<IUserBindPhoneRespModel> getClassForRespModel() {
        return IUserBindPhoneRespModel.class;
    }
}
