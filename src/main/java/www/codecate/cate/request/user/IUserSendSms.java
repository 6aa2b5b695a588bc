/*
 * Request carrying only a mobile number to the send-code path; its reply type,
 * IUserSendSmsRespModel, has no fields of its own.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IUserSendSmsRespModel;

public class IUserSendSms extends IBaseRequest<IUserSendSmsRespModel> {

    public String mobile;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/sendcode";
    }

    @Override
    public Class<IUserSendSmsRespModel> getClassForRespModel() {
        return IUserSendSmsRespModel.class;
    }
}
