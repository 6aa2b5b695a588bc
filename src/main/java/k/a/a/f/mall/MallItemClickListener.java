/*
 * Handles a tap on a mall goods row. It reads the Goods from the activity's adapter and takes its
 * pwd value. If ToastUtils.checkPackage succeeds, it passes that value to ToastUtils.copy and
 * starts the package's launch intent from the package manager; otherwise it shows a toast.
 */
package k.a.a.f.mall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import app.util.ToastUtils;

import www.codecate.cate.model.Goods;
import www.codecate.cate.ui.mall.MallActivity;

public class MallItemClickListener implements AdapterView.OnItemClickListener {

    public final MallActivity activity;

    public MallItemClickListener(MallActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id is ignored; otherwise the id, cast to int, serves as the adapter index.
        if (id < 0)
            return;
        Goods goods = activity.goodsAdapter.getItem((int) id);
        String code = goods.pwd;
        if(ToastUtils.checkPackage(activity, "")){
            ToastUtils.copy(code, activity);
            PackageManager packageManager = activity.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage("");
            activity.startActivity(launchIntent);
        }else{
            ToastUtils.showToast(activity,"");
        }
    }

}
