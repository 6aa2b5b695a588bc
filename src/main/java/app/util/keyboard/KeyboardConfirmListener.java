package app.util.keyboard;

import android.view.View;

import www.codecate.cate.utils.keyboard.PayPassView;

public class KeyboardConfirmListener implements View.OnClickListener {
    public final PayPassView payPassView;

    public KeyboardConfirmListener(PayPassView passView) {
        this.payPassView = passView;
    }

    @Override
    public void onClick(View view) {
        // Sends the current foodId and the typed weight text at click time.
        payPassView.payListener.onPassFinish(payPassView.foodId,payPassView.weightInput.getText().toString());
    }
}
