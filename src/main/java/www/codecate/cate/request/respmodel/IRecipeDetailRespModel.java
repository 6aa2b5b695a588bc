/*
 * Reply whose data holds a single Recipe; data itself is null until set.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import www.codecate.cate.model.Recipe;

public class IRecipeDetailRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public Recipe recipe;
    }
}
