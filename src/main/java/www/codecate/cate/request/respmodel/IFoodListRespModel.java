/*
 * Reply carrying a plain list of Food objects under data, with no lastId field.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Food;

public class IFoodListRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        public List<Food> foodList;
    }
}
