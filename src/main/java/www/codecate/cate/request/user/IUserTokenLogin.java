/*
 * Token login request sending a user id and token to the token/login path; its reply type carries
 * one User.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IUserTokenLoginRespModel;

public class IUserTokenLogin extends IBaseRequest<IUserTokenLoginRespModel> {

    /**
     * Boxed Long, so it is null when not set.
     */
    public Long id;
    public String token;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/token/login";
    }

    @Override
    public Class<IUserTokenLoginRespModel> getClassForRespModel() {
        return IUserTokenLoginRespModel.class;
    }
}
