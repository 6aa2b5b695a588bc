/*
 * Password reset request sending mobile, pwd and code; getRelativeUrl gives the path and
 * getClassForRespModel names IUserChangePwdRespModel as the reply type.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IUserChangePwdRespModel;

public class IUserChangePwd extends IBaseRequest<IUserChangePwdRespModel> {
    public String mobile;
    public String pwd;
    public String code;


    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/resetpwd";
    }

    @Override
    public Class<IUserChangePwdRespModel> getClassForRespModel() {
        return IUserChangePwdRespModel.class;
    }
}
