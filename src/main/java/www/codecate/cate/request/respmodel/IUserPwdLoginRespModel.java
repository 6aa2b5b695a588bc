/*
 * Reply to the password login call, whose data carries one User.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import www.codecate.cate.model.User;

public class IUserPwdLoginRespModel extends IBaseRespModel {


    public Data data;

    public static class Data {
        public User user;
    }
}
