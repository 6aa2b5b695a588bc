/*
 * Request to change user info with a File and a name, aimed at the info/change path.
 */
package www.codecate.cate.request.user;

import com.app.common.network.IBaseRequest;

import java.io.File;

import www.codecate.cate.request.user.respmodel.IUserUpdateInfoRespModel;

public class IUserUpdateInfoRequest extends IBaseRequest<IUserUpdateInfoRespModel> {

    /**
     * Holds a java.io.File rather than a string, unlike every other request field here.
     */
    public File file;
    public String name;

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/user/info/change";
    }

    @Override
    public Class<IUserUpdateInfoRespModel> getClassForRespModel() {
        return IUserUpdateInfoRespModel.class;
    }
}
