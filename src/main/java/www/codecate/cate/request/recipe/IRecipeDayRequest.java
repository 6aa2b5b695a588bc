/*
 * Request for the recipe-of-the-day list, pairing its path with IRecipeDayRespModel from the
 * shared respmodel package.
 */
package www.codecate.cate.request.recipe;

import com.app.common.network.IBaseRequest;

import www.codecate.cate.request.respmodel.IRecipeDayRespModel;

public class IRecipeDayRequest extends IBaseRequest<IRecipeDayRespModel> {

    /**
     * Null unless set, unlike the home request, which starts at 0.
     */
    public Long lastId;

    @Override
    public Class<IRecipeDayRespModel> getClassForRespModel() {
        return IRecipeDayRespModel.class;
    }

    @Override
    public String getRelativeUrl() {
        return "/ycys/api/v1/recipe/day";
    }

}
