/*
 * Reply pairing a Food list with a FoodTag list, both held in one Data object.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Food;
import www.codecate.cate.model.FoodTag;

public class IFoodTagListRespModel extends IBaseRespModel {


    public Data data;

    public static class Data {


        public List<Food> foodList;
        public List<FoodTag> tagList;
    }
}
