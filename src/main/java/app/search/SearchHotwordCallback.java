/*
 * Completion handler for the hotword request on the main search screen, which hands the returned
 * hotwords to SearchActivity.showHotwords.
 */
package app.search;

import com.app.common.network.INetErr;
import com.app.common.network.IReqCompletionHandle;

import www.codecate.cate.request.hotword.respmodel.IHotwordRespModel;
import www.codecate.cate.ui.search.SearchActivity;

public class SearchHotwordCallback extends IReqCompletionHandle<IHotwordRespModel> {

    final public SearchActivity activity;

    public SearchHotwordCallback(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onHandleCompletion(IHotwordRespModel body, INetErr error) {
        // Hotwords are shown only when the response reports success and carries data; otherwise
        // nothing happens, and the error argument is not read.
        if (body.isSucc()){
            if (body.data != null){
                SearchActivity.showHotwords(activity,body.data.hotwords);
            }
        }
    }
}
