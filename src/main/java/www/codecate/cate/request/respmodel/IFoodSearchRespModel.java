/*
 * Food search reply: a Food list plus a lastId, which stays null when unset.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Food;

public class IFoodSearchRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        public List<Food> foodList;
        public Long lastId;
    }
}
