/*
 * Drives a countdown on a Button. While time remains, each tick disables the button and shows the
 * remaining whole seconds on a grey background. When time runs out, the button becomes clickable
 * again with the retry text and the main-colour background. Nothing happens until start(),
 * inherited from CountDownTimer, is called.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import www.codecate.cate.R;

/**
 * @Description: 按钮倒计时
 */

public class CountDownButtonTimer extends CountDownTimer {

    public Button button;
    public Context context;

    public CountDownButtonTimer( Context context, Button button,long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.context = context;

    }

    /**
     * Runs once per countDownInterval. Integer division drops the fraction, so 59 999 ms left
     * shows as "59s".
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void onTick(long millisUntilFinished) {
        // 不可点击
        button.setClickable(false);
        // 状态切换设置间隔时间与文字
        button.setText((millisUntilFinished / 1000)+"s");
        button.setBackgroundResource(R.drawable.shape_grey_6_text);
        button.setTextColor(context.getResources().getColor(R.color.text_color_main));
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.shape_main_6);
        button.setTextColor(context.getResources().getColor(R.color.white));
    }
}
