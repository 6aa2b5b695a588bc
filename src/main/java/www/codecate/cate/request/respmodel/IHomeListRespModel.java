/*
 * Reply gathering several lists and scalar values into one Data object under data.
 */
package www.codecate.cate.request.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Article;
import www.codecate.cate.model.HomeLoop;
import www.codecate.cate.model.HomeRecipe;

public class IHomeListRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {

        public Long lastId;
        public List<HomeLoop> loops;
        public List<HomeRecipe> recipes;
        /**
         * Same element type as recipes; both lists hold HomeRecipe.
         */
        public List<HomeRecipe> recipeNotes;
        public Long teachRecipeId;
        public List<Article> knowledges;
        /**
         * Primitive boolean, so it is false when unset, while the Long fields stay null instead.
         */
        public boolean showMall;
    }
}
