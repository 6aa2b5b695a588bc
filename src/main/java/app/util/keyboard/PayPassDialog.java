package app.util.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import www.codecate.cate.R;
import www.codecate.cate.utils.keyboard.PayPassView;

/**
 * The weight keypad as a bottom dialog: it shows itself when built and holds one PayPassView.
 */
public class PayPassDialog extends Dialog {

    public PayPassDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with the activity, because PayPassView casts its context to an Activity.
        setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_pay_pass, null));
        show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public PayPassView getPayPassView() {
        return findViewById(R.id.pay_pass_view);
    }

    public void setCloseOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
