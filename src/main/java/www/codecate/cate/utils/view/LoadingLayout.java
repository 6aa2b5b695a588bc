/*
 * A full-size white overlay with a spinner and a message, switching between the loading, message
 * and hidden states. The show methods set the text and the tap action and then call refreshView,
 * which alone decides visibility: STATE_CONTENT hides the whole overlay, loading shows the spinner
 * as well, and a message shows only the text.
 */
package www.codecate.cate.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import www.codecate.cate.R;

/**
 * Stands over a screen's content while it loads: loading, a network error or a failure (a tap retries), no data;
 * refreshView(STATE_CONTENT) hides it once the content is shown.
 */
public class LoadingLayout extends FrameLayout {
    public static final int STATE_LOADING = 0;
    public static final int STATE_MESSAGE = 1;
    public static final int STATE_CONTENT = 2;

    public ProgressBar progressBar;
    public TextView messageText;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // Because it is clickable, the overlay takes taps itself, so none reach the content under
        // it.
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        messageText = new TextView(context);
        messageText.setGravity(Gravity.CENTER);
        messageText.setTextColor(0xFF666666);
        box.addView(progressBar);
        box.addView(messageText);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int visibility = getVisibility();  // a layout's android:visibility stays until the screen shows a state
        showLoading();
        setVisibility(visibility);
    }

    public void showLoading() {
        messageText.setText(R.string.loading);
        // The previous retry listener is removed, so a tap while loading does nothing.
        setOnClickListener(null);
        refreshView(STATE_LOADING);
    }

    public void showNetErrorMessage(View.OnClickListener retry) {
        showMessage(R.string.loading_net_error, retry);
    }

    public void showLoadFailureMessage(View.OnClickListener retry) {
        showMessage(R.string.loading_failure, retry);
    }

    public void showNullDataMessage() {
        showMessage(R.string.loading_no_data, null);
    }

    private void showMessage(int text, View.OnClickListener retry) {
        messageText.setText(text);
        setOnClickListener(retry);
        // Clickable is set again so taps stay on the overlay even when retry is null, as it is for
        // no data.
        setClickable(true);
        refreshView(STATE_MESSAGE);
    }

    public void refreshView(int state) {
        // The message text is kept as it is; STATE_CONTENT only hides the overlay, and the next
        // show call replaces the text.
        setVisibility(state == STATE_CONTENT ? GONE : VISIBLE);
        progressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
    }
}
