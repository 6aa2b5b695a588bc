/*
 * Response model whose data payload holds a single User object, filled in when the reply is
 * parsed.
 */
package www.codecate.cate.request.user.respmodel;

import com.app.common.network.IBaseRespModel;

import www.codecate.cate.model.User;

public class IUserThreePartLoginRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public User user;
    }

}
