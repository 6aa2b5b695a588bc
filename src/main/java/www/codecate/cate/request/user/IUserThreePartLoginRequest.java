/*
 * Login request carrying loginType, openId and token, aimed at the threelogin path with
 * IUserThreePartLoginRespModel as the reply type.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.user.respmodel.IUserThreePartLoginRespModel;

public class IUserThreePartLoginRequest extends IBaseRequest<IUserThreePartLoginRespModel> {

    /**
     * Preset default, so the field is never null unless a caller sets it to null.
     */
    public String loginType = "qq";
    public String openId;
    public String token;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/threelogin";
    }

    @Override
    public Class<IUserThreePartLoginRespModel> getClassForRespModel() {
        return IUserThreePartLoginRespModel.class;
    }
}
