/*
 * Handles a tap on the male option: it puts the highlight on its own image, clears the other
 * image's background and sets activity.isSelected to true. BmrCalcClickListener then uses its male
 * formula; FemaleSelectListener does the reverse.
 */
package app.ui.calory.listener;

import android.view.View;
import android.widget.ImageView;

import www.codecate.cate.R;
import www.codecate.cate.ui.calory.BasicCalActivity;

/**
 * 选中男性
 */
public class MaleSelectListener implements View.OnClickListener {
    public final BasicCalActivity activity;
    public final ImageView imageView;
    public final ImageView otherImageView;

    public MaleSelectListener(BasicCalActivity activity, ImageView imageView, ImageView otherImageView) {
        this.activity = activity;
        this.imageView = imageView;
        this.otherImageView = otherImageView;
    }

    @Override
    public void onClick(View view) {
        imageView.setBackgroundResource(R.drawable.selected_img);
        otherImageView.setBackground(null);
        // 男
        activity.isSelected = true;
    }
}
