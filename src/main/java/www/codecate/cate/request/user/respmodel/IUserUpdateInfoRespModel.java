/*
 * Response model whose data payload carries two strings, a name and a head image URL.
 */
package www.codecate.cate.request.user.respmodel;

import com.app.common.network.IBaseRespModel;

public class IUserUpdateInfoRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        public String name;
        public String headImgUrl;
    }
}
