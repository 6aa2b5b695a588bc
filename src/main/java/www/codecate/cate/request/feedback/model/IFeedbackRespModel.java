/*
 * Empty reply type; only what IBaseRespModel defines is read.
 */
package www.codecate.cate.request.feedback.model;

import com.app.common.network.IBaseRespModel;

public class IFeedbackRespModel extends IBaseRespModel{
}
