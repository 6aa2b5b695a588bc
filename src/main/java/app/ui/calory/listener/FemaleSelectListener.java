/*
 * Handles a tap on the female option: it puts the highlight on its own image, clears the other
 * image's background and sets activity.isSelected to false. BmrCalcClickListener reads that flag
 * when choosing its formula.
 */
package app.ui.calory.listener;

import android.view.View;
import android.widget.ImageView;

import www.codecate.cate.R;
import www.codecate.cate.ui.calory.BasicCalActivity;

/**
 * 选中女性
 */
public class FemaleSelectListener implements View.OnClickListener {
    /**
     * Same as MaleSelectListener, but it sets isSelected to false, which is read as female.
     */
    public final BasicCalActivity activity;
    public final ImageView imageView;
    public final ImageView otherImageView;

    public FemaleSelectListener(BasicCalActivity activity, ImageView imageView, ImageView otherImageView) {
        this.activity = activity;
        this.imageView = imageView;
        this.otherImageView = otherImageView;
    }

    @Override
    public void onClick(View view) {
        // Both images are updated in one click, so only the tapped option keeps the highlight.
        imageView.setBackgroundResource(R.drawable.selected_img);
        otherImageView.setBackground(null);
        // 女
        activity.isSelected = false;
    }
}
