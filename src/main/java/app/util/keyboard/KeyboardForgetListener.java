package app.util.keyboard;

import android.view.View;

import www.codecate.cate.utils.keyboard.PayPassView;

public class KeyboardForgetListener implements View.OnClickListener {
    public final PayPassView payPassView;

    public KeyboardForgetListener(PayPassView passView) {
        this.payPassView = passView;
    }

    @Override
    public void onClick(View view) {
        // Sends the current foodId and the typed weight text at click time.
        payPassView.payListener.onPassFinish(payPassView.foodId,payPassView.weightInput.getText().toString());
    }
}
