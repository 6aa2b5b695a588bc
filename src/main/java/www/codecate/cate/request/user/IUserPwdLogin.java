/*
 * Password login request with mobile and pwd fields, aimed at the login path and naming
 * IUserPwdLoginRespModel as the reply type.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IUserPwdLoginRespModel;

public class IUserPwdLogin extends IBaseRequest<IUserPwdLoginRespModel> {

    public String mobile;
    public String pwd;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/login";
    }

    @Override
    public Class<IUserPwdLoginRespModel> getClassForRespModel() {
        return IUserPwdLoginRespModel.class;
    }
}
