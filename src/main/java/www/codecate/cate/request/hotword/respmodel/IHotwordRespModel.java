/*
 * Reply shape for hot words: a data block that wraps the word list.
 */
package www.codecate.cate.request.hotword.respmodel;

import com.app.common.network.IBaseRespModel;

import java.util.List;

import www.codecate.cate.model.Hotword;

public class IHotwordRespModel extends IBaseRespModel {
    public Data data;

    public static class Data {
        /**
         * May be null if the reply carries no such list.
         */
        public List<Hotword> hotwords;
    }
}
