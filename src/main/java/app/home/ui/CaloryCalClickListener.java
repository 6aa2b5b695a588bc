/*
 * Click handler that starts CaloryCalActivity from the home fragment with an explicit intent that
 * carries no extras.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import www.codecate.cate.ui.calory.CaloryCalActivity;
import www.codecate.cate.ui.home.HomeFragment;

public class CaloryCalClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public CaloryCalClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both requireContext and fragment.startActivity need the fragment to be attached;
     * requireContext throws IllegalStateException otherwise.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(View unusedView) {
        Intent intent = new Intent();
        intent.setClass(
            fragment.requireContext(),
            CaloryCalActivity.class);
        fragment.startActivity(intent);
    }
}
