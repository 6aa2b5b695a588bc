/*
 * Update-check reply: whether an update is needed or forced, the new version's name and number, a
 * URL and a message.
 */
package www.codecate.cate.request.checkupdate.model;

import com.app.common.network.IBaseRespModel;

public class ICheckUpdateRespModel extends IBaseRespModel{

    public Data data;

    public static class Data {
        /**
         * data成员变量的属性
         */
        public Boolean needUpdate;
        /**
         * Boxed like needUpdate, so both may be null and need a null check before unboxing.
         */
        public Boolean needForceUpdate;
        public String versionName;
        public long versionNum;
        public String url;
        public String msg;
    }
}
