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
        final Goods goods = this.activity.food.goods;
        this.showGoodsDialog(goods);
    }

    private void showGoodsDialog(Goods goods) {
        final Dialog shareMenuDialog = new Dialog(activity);

        final View shareMenuView = LayoutInflater.from(activity).inflate(R.layout.goods_dialog, null, false);
        ImageView img = shareMenuView.findViewById(R.id.goods_img);
        // 使用 Glide 图片加载框架
        Glide.with(this.activity).load(goods.imgUrl)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundCornerTransform(this.activity, 10))
                .placeholder(R.drawable.logo_default)
                .error( R.drawable.logo_default )
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img);

        // 商品名文本框
        TextView name = shareMenuView.findViewById(R.id.goods_name);
        name.setText(goods.name);

        // 优惠文本框
        TextView fav = shareMenuView.findViewById(R.id.goods_favorable);
        if(goods.favorable.equals("") || goods.favorable.equals("0"))
        {
            fav.setVisibility(View.GONE);
        }
        else
        {
            fav.setText(goods.favorable + "");
        }


        // 料价文本框
        TextView kcal = shareMenuView.findViewById(R.id.goods_price);
        kcal.setText(goods.price + "");

        // 购买按钮点击事件
        Button closeButton = shareMenuView.findViewById(R.id.goods_go_purifa);
        closeButton.setOnClickListener(new CopyPasswordClickListener(activity,shareMenuDialog,goods));

        // 显示对话框
        shareMenuDialog.show();
        shareMenuDialog.setCancelable(false);
        shareMenuDialog.setContentView(shareMenuView);
        shareMenuDialog.setCanceledOnTouchOutside(true);

    }
}
