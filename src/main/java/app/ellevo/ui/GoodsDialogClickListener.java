/*
 * Shows a dialog for the goods attached to the food on the detail screen when the clicked view is
 * tapped. The dialog shows the goods image with centre crop and rounded corners, its name, an
 * optional favorable text and its price. Its buy button gets a CopyPasswordClickListener holding
 * this dialog, so that listener can close it.
 */
package app.ellevo.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.util.RoundCornerTransform;
import www.codecate.cate.R;
import www.codecate.cate.model.Goods;
import www.codecate.cate.ui.foodlibrary.FoodDetailActivity;

public class GoodsDialogClickListener implements View.OnClickListener {

    public final FoodDetailActivity activity;

    public GoodsDialogClickListener(FoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // food.goods is read at click time, so the food must be loaded before this button is
        // tapped.
        this.showGoodsDialog(this.activity.food.goods);
    }

    /**
     * A new dialog and view are built on every tap, and nothing is reused between taps.
     */
    private void showGoodsDialog(Goods goods) {
        final Dialog goodsDialog = new Dialog(activity);

        final View goodsView = LayoutInflater.from(activity).inflate(R.layout.goods_dialog, null, false);
        ImageView img = goodsView.findViewById(R.id.goods_img);
        // 使用 Glide 图片加载框架
        Glide.with(this.activity).load(goods.imgUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(this.activity, 10))
                .placeholder(R.drawable.logo_default)
                .error( R.drawable.logo_default )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

        // 商品名文本框
        TextView name = goodsView.findViewById(R.id.goods_name);
        name.setText(goods.name);

        // 优惠文本框
        TextView favorable = goodsView.findViewById(R.id.goods_favorable);
        // An empty value or "0" hides the field with GONE, so it takes no space. Any other value
        // is shown as given.
        if(goods.favorable.equals("") || goods.favorable.equals("0"))
        {
            favorable.setVisibility(View.GONE);
        }
        else
        {
            favorable.setText(goods.favorable);
        }


        // 料价文本框
        TextView price = goodsView.findViewById(R.id.goods_price);
        // Appending an empty string turns the price into text. For a price of 12.5 the field shows
        // 12.5.
        price.setText(goods.price + "");

        // 购买按钮点击事件
        Button buyButton = goodsView.findViewById(R.id.goods_go_purifa);
        // The listener gets this dialog so it can dismiss it before acting.
        buyButton.setOnClickListener(new CopyPasswordClickListener(activity,goodsDialog,goods));

        // 显示对话框
        goodsDialog.show();
        // These calls run after show(). In the platform Dialog, setCanceledOnTouchOutside(true)
        // also turns cancelling back on, so the outcome depends on the order of these calls.
        goodsDialog.setCancelable(false);
        goodsDialog.setContentView(goodsView);
        goodsDialog.setCanceledOnTouchOutside(true);

    }
}
