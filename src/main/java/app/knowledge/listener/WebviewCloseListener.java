/*
 * Click listener that closes WebviewActivity by calling finish on it.
 */
package app.knowledge.listener;

import android.view.View;

import www.codecate.cate.ui.knowledge.WebviewActivity;

public class WebviewCloseListener implements View.OnClickListener {

    public final WebviewActivity activity;

    public WebviewCloseListener(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
