/*
 * Completion handler for the hotword request on the cookbook search screen, which hands the
 * returned hotwords to SearchCookbookActivity.showHotwords.
 */
package app.search;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.hotword.respmodel.IHotwordRespModel;
import www.codecate.cate.ui.search.SearchCookbookActivity;

public class CookbookHotwordCallback extends IReqCompletionHandle<IHotwordRespModel> {

    final public SearchCookbookActivity activity;

    public CookbookHotwordCallback(SearchCookbookActivity activity){
        this.activity = activity;
    }

    @Override
    public void onHandleCompletion(IHotwordRespModel body, INetErr error) {
        // Hotwords are shown only when the response reports success and carries data; in every
        // other case nothing happens, and the error argument is not read.
        if (body.isSucc()){
            if (body.data != null){
                SearchCookbookActivity.showHotwords(activity,body.data.hotwords);
            }
        }
    }
}
