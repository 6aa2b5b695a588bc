/*
 * Finishes the given MallActivity when the view this listener is attached to is clicked.
 */
package k.a.a.f.mall;

import android.view.View;

import www.codecate.cate.ui.mall.MallActivity;

public class MallFinishClickListener implements View.OnClickListener {

    public final MallActivity activity;

    public MallFinishClickListener(MallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
