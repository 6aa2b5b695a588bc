/*
 * Sends user feedback text as content to the feedback endpoint; the reply type declares no fields
 * of its own.
 */
package www.codecate.cate.request.feedback;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.feedback.model.IFeedbackRespModel;

/**
 * feedback
 */

public class IFeedbackRequest extends IBaseRequest<IFeedbackRespModel> {
    @Override
    public Class<IFeedbackRespModel> getClassForRespModel() {
        return IFeedbackRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/feedback";
    }

    public String content;
}
