package k.a.a.f.mall;

import android.widget.ListView;

import d.g.a.a.e_2;

import www.codecate.cate.ui.mall.MallActivity;

public class MallPullRefreshListener implements e_2.g_2<ListView> {

    public final MallActivity activity;

    public MallPullRefreshListener(MallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(e_2<ListView> refreshView) {
        //暂不实现下拉效果
    }

    @Override
    public void onPullUpToRefresh(e_2<ListView> refreshView) {
        MallActivity.retryLoadGoods(activity);
    }
}
