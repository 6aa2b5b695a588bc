/*
 * Detail reply bundling one Food with a list of Recipe objects in recommandRecipes, both nested
 * under data.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Food;
import www.codecate.cate.model.Recipe;

public class IFoodDetailRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public Food food;
        public List<Recipe> recommandRecipes;
    }

}
