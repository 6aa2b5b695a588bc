/*
 * Click handler for a keyboard key. When the pay view's cancelMode is set it closes the view, and
 * otherwise it asks the listener to delete input. The mode is read at each click.
 */
package app.util.keyboard;

import android.view.View;

import www.codecate.cate.utils.keyboard.PayPassView;

public class KeyboardActionListener implements View.OnClickListener {
    public final PayPassView payPassView;

    public KeyboardActionListener(PayPassView passView) {
        this.payPassView = passView;
    }

    @Override
    public void onClick(View view) {
        if (payPassView.cancelMode) {
            payPassView.payListener.onPayClose();
        } else {
            payPassView.payListener.onPayDelete();
        }
    }
}
