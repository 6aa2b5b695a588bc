/*
 * Links the mall list's pull-to-refresh gestures to MallActivity: pulling up calls the static
 * retryLoadGoods with the activity. Pulling down does nothing.
 */
package k.a.a.f.mall;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import www.codecate.cate.ui.mall.MallActivity;

public class MallPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    public final MallActivity activity;

    public MallPullRefreshListener(MallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //暂不实现下拉效果
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The static method receives the activity that was passed to the constructor.
        MallActivity.retryLoadGoods(activity);
    }
}
