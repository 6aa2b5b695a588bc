/*
 * Reply to the token login call; data holds a single User.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import www.codecate.cate.model.User;

public class IUserTokenLoginRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public User user;
    }
}
