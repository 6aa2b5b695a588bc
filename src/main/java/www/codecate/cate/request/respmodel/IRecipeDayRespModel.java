/*
 * Reply holding a list of RecipeDay entries together with a lastId, both under data.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.RecipeDay;

public class IRecipeDayRespModel extends IBaseRespModel {


    public Data data;

    public static class Data {

        public Long lastId;
        public List<RecipeDay> recipeDayList;
    }

}
