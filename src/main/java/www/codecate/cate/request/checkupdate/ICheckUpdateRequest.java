/*
 * Asks the update-check endpoint about a newer version, sending a type and a version number.
 */
package www.codecate.cate.request.checkupdate;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;

/**
 * checkupdate
 */

public class ICheckUpdateRequest extends IBaseRequest<ICheckUpdateRespModel> {
    @Override
    public Class<ICheckUpdateRespModel> getClassForRespModel() {
        return ICheckUpdateRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/checkupdate";
    }

    /**
     * type defaults to 0; versionNum has no initializer, so it is 0 unless set.
     */
    public long type = 0;
    public long versionNum;
}
