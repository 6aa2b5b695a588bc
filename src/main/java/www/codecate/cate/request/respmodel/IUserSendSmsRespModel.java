/*
 * Reply to the send-code call, with no fields of its own.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

public class IUserSendSmsRespModel extends IBaseRespModel {

}
