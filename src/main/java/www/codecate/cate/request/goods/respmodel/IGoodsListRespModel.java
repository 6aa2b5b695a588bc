/*
 * Reply shape for the goods list: a data block holding a lastId and the goods.
 */
package www.codecate.cate.request.goods.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Goods;

public class IGoodsListRespModel extends IBaseRespModel {

    public Data data;

    public static class Data {
        /**
         * Has the same name and type as the request's lastId field.
         */
        public Long lastId;
        public List<Goods> goodsList;
    }

}
