/*
 * Click handler that opens MallActivity from the home fragment with an explicit intent and no
 * extras.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.mall.MallActivity;

public class MallClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public MallClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The KitKat annotation marks this method for API 19 and later in lint checks. The view
     * argument is ignored.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View unusedView) {
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            MallActivity.class);
        fragment.startActivity(intent);
    }
}
