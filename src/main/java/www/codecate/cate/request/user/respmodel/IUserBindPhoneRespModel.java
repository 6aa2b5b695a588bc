/*
 * An empty subclass of the base response model that adds no fields of its own.
 */
package www.codecate.cate.request.user.respmodel;

import com.app.common.network.IBaseRespModel;

public class IUserBindPhoneRespModel extends IBaseRespModel {
}
