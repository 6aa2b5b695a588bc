/*
 * Reply to the password reset call; adds no fields to IBaseRespModel.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

public class IUserChangePwdRespModel extends IBaseRespModel {

}
