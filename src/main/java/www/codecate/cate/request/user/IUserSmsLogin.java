/*
 * Code login request with mobile and code fields, aimed at the smslogin path and naming
 * IUserSmsLoginRespModel as the reply type.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IUserSmsLoginRespModel;

public class IUserSmsLogin extends IBaseRequest<IUserSmsLoginRespModel> {

    public String mobile;
    public String code;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/smslogin";
    }

    @Override
    public Class<IUserSmsLoginRespModel> getClassForRespModel() {
        return IUserSmsLoginRespModel.class;
    }
}
