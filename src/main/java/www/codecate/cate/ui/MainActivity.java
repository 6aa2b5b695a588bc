/*
 * Hosts the app's four main fragments and switches between them from a bottom navigation bar,
 * sending the user to LoginActivity when the last tab is picked while logged out. onCreate
 * publishes itself to InstallReceiver, requests runtime permissions, then either shows a rules
 * dialog or sends an update check. It also registers a broadcast receiver that jumps back to the
 * first tab and shows the first fragment. lastFragment is shared state: the navigation listener,
 * switchFragment calls and HomeSwitchReceiver all read and update it so the hide step targets the
 * fragment on screen. Two static helpers build the forced and optional update dialogs from a
 * check-update response.
 */
package www.codecate.cate.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.core.UserStore;
import app.ui.main.listener.CheckUpdateHandler;
import app.ui.main.listener.ConfirmRuleListener;
import app.ui.main.listener.DismissClickListener;
import app.ui.main.listener.DownloadButtonListener;
import app.ui.main.listener.FinishClickListener;
import app.ui.main.listener.PrivacyPolicyListener;
import app.ui.main.listener.StartDownloadListener;
import app.ui.main.listener.UserAgreementListener;
import app.util.ToastUtils;
import app.core.AppConfigStore;

import www.codecate.cate.R;
import www.codecate.cate.request.checkupdate.ICheckUpdateRequest;
import www.codecate.cate.request.checkupdate.model.ICheckUpdateRespModel;
import www.codecate.cate.service.InstallReceiver;
import www.codecate.cate.ui.cookbook.CookBookFragment;
import www.codecate.cate.ui.foodlibrary.FoodLibraryFragment;
import www.codecate.cate.ui.home.HomeFragment;
import www.codecate.cate.ui.login.LoginActivity;
import www.codecate.cate.ui.mine.MineFragment;

public class MainActivity extends AppCompatActivity {
    public BottomNavigationView bottomNavigation;
    /**
     * Starts at 0, so the first back press is always more than 2000 ms later and only shows the
     * toast.
     */
    public long lastBackPressTime = 0;
    public HomeSwitchReceiver homeSwitchReceiver;
    /**
     * Index into fragments, 0 to 3; it starts at 0 because onCreate shows the home fragment first.
     */
    public int lastFragment=0; // 上个界面的编号
    /**
     * Order is home, cook book, food library, mine, matching the indexes used by the navigation
     * listener.
     */
    public Fragment[] fragments; // 4个主界面
    /**
     * Assigned only by showUpdateDialog, so code holding the activity can reach the optional
     * update dialog; it stays null until that dialog is shown.
     */
    public Dialog updateDialog;
    public String[] requiredPermissions=new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 with lastBackPressTime 0 shows the toast and records 10000;
        // a press at 11500 (1500 ms later) finishes; a press at 13000 instead would toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showToast(this, "再按一次退出程序");
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before any download-complete broadcast, because InstallReceiver launches the
        // installer through this static reference.
        InstallReceiver.mainActivity=this;
        // request permission
        RxPermissions rxPermissions=new RxPermissions(this);
        // The callback gets a single boolean that is true only when every permission is granted;
        // any denial finishes the activity. The request is asynchronous, so the rest of onCreate
        // still runs first.
        rxPermissions.request(requiredPermissions).subscribe((granted)->{
            if(!granted){
                Toast.makeText(this,"请给应用赋予全部权限，否则无法使用",Toast.LENGTH_SHORT).show();
                this.finish();
            }
        });
        // show security rule dialog
        if(AppConfigStore.share().needShowPeopleRule()){
            // On a launch that shows the rules dialog, the update check in the else branch is not
            // sent.
            final Dialog ruleDialog=new Dialog(this);
            // 自定义布局
            View dialogView= LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy,null,false);
            TextView userAgreement=dialogView.findViewById(R.id.userAgreement);
            userAgreement.setOnClickListener(new UserAgreementListener(this));
            TextView privacyPolicy=dialogView.findViewById(R.id.privacyPolicy);
            privacyPolicy.setOnClickListener(new PrivacyPolicyListener(this));
            TextView confirm=dialogView.findViewById(R.id.confirm);
            confirm.setOnClickListener(new ConfirmRuleListener(this,
                    ruleDialog));
            TextView finish=dialogView.findViewById(R.id.finish);
            finish.setOnClickListener(new FinishClickListener(this));

            // Content and size are applied after show(); with both cancel options off, back
            // presses and outside touches do not close this dialog.
            ruleDialog.show();
            ruleDialog.setCancelable(false);
            ruleDialog.setContentView(dialogView);
            ruleDialog.setCanceledOnTouchOutside(false);
            Window dialogWindow = ruleDialog.getWindow();
            // 设置dialog 的大小
            if(dialogWindow!=null) {
                View rootView = dialogWindow.getDecorView();
                rootView.setBackgroundColor(Color.WHITE);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Width is the screen width minus 80 pixels, for example 1080 becomes 1000; the
                // transparent window background lets the white decor view show as the dialog body.
                lp.width = getResources().getDisplayMetrics().widthPixels - 80;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);
            }
        } else{
            // check update, sending the current version code
            ICheckUpdateRequest checkUpdateRequest = new ICheckUpdateRequest();
            try {
                // If the package lookup fails, versionNum keeps its default and the request is
                // still sent.
                checkUpdateRequest.versionNum = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // The reply goes to CheckUpdateHandler, which is given this activity.
            checkUpdateRequest.exeJsonReq(new CheckUpdateHandler(this));
        }
        // register receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("org.crazyit.action.CRAZY_BROADCAST");//只有持有相同的action的接受者才能接收此广播
        // Unregistered in onDestroy; a broadcast with the action above returns the screen to the
        // home tab.
        homeSwitchReceiver=new HomeSwitchReceiver();
        this.registerReceiver(homeSwitchReceiver,filter);
        // 初始化四个界面
        Fragment home=new HomeFragment();
        Fragment cook=new CookBookFragment();
        Fragment food=new FoodLibraryFragment();
        Fragment my=new MineFragment();
        // Only home is attached here; the other three are added the first time switchFragment
        // targets them.
        fragments=new Fragment[]{home,cook,food,my};
        //获取到FragmentManager，在V4包中通过getSupportFragmentManager，narive中可以使用getFragmentManager获得
        FragmentManager fragmentManager = getSupportFragmentManager();
        //获取到Fragment事物
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //使用replace方法，往ViewPager中添加显示homeFragment
        fragmentTransaction.replace(R.id.viewpager,home).show(home).commit();

        bottomNavigation = findViewById(R.id.navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        bottomNavigation.clearAnimation();
        // A null tint list shows the menu icons in their own drawable colors instead of a single
        // tint.
        bottomNavigation.setItemIconTintList(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
        // activity.
        unregisterReceiver(homeSwitchReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returning true makes the tapped item the selected one; returning false leaves the previous
     * tab highlighted. Choosing the current tab runs no fragment transaction.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            =new BottomNavigationView.OnNavigationItemSelectedListener(){
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent = new Intent();
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    if(lastFragment!=0) {
                        switchFragment(lastFragment,0);
                        lastFragment=0;
                    }
                    break;
                case R.id.navigation_cook_book:
                    if(lastFragment!=1) {
                        switchFragment(lastFragment,1);
                        lastFragment=1;
                    }
                    break;
                case R.id.navigation_library:
                    if(lastFragment!=2) {
                        switchFragment(lastFragment,2);
                        lastFragment=2;
                    }
                    break;
                case R.id.navigation_mine:
                    // When logged out, LoginActivity opens and false is returned, so the bar and
                    // lastFragment keep the previous tab.
                    if(UserStore.share().isLogin()) {
                        if(lastFragment!=3) {
                            switchFragment(lastFragment,3);
                            lastFragment=3;
                        }
                    } else {
                        intent.setClass(MainActivity.this, LoginActivity.class);
                        startActivity(intent);
                        return false;
                    }
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * 切换Fragment
     * @param lastIndex 上个显示Fragment的索引
     * @param index     需要显示的Fragment的索引
     */
    public void switchFragment(int lastIndex,int index)
    {
        // Hides the current fragment and shows the target without removing either one, so each
        // fragment keeps its view state across tabs. commitAllowingStateLoss lets the switch
        // commit even after the activity state is saved, for example when triggered from a
        // broadcast.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[lastIndex]);
        //如果之前没有添加过
        if(!fragments[index].isAdded()){
            transaction.add(R.id.viewpager, fragments[index]);
        }
        transaction.show(fragments[index]).commitAllowingStateLoss();
    }

    /**
     * Builds a dialog whose only control is the download button, with both cancel paths turned
     * off. The dialog is not stored anywhere. update.data must be non-null, since its fields are
     * read directly.
     */
    public static void showForceUpdateDialog(MainActivity activity, ICheckUpdateRespModel update){
        final Dialog dialog = new Dialog(activity);
        // 自定义布局
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_forceupdate,null,false);
        // version name
        TextView versionName=view.findViewById(R.id.versionName);
        versionName.setText(update.data.versionName);
        TextView msg=view.findViewById(R.id.msg);
        msg.setText(update.data.msg);
        Button downloadButton=view.findViewById(R.id.download);
        downloadButton.setOnClickListener(new DownloadButtonListener(activity,downloadButton,update));

        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        // 设置dialog 的大小
        if(dialogWindow!=null) {
            View rootView = dialogWindow.getDecorView();
            rootView.setBackgroundColor(Color.WHITE);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = activity.getResources().getDisplayMetrics().widthPixels - 80;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Builds the optional update dialog with cancel and download buttons and stores it in
     * activity.updateDialog.
     */
    public static void showUpdateDialog(MainActivity activity, ICheckUpdateRespModel update){
        activity.updateDialog = new Dialog(activity);
        // 自定义布局
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_update,null,false);
        // version name
        TextView versionName=view.findViewById(R.id.versionName);
        versionName.setText(update.data.versionName);
        TextView msg=view.findViewById(R.id.msg);
        msg.setText(update.data.msg);
        Button cancel=view.findViewById(R.id.cancel);
        // 监听按钮事件
        cancel.setOnClickListener(new DismissClickListener(activity));
        Button downloadButton=view.findViewById(R.id.download);
        downloadButton.setOnClickListener(new StartDownloadListener(activity,update));

        activity.updateDialog.show();
        activity.updateDialog.setCancelable(false);
        activity.updateDialog.setContentView(view);
        // Dialog turns cancelable back on when outside-touch cancel is enabled, so after this call
        // back presses and outside touches also dismiss the dialog.
        activity.updateDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = activity.updateDialog.getWindow();
        if(dialogWindow!=null) {
            View rootView = dialogWindow.getDecorView();
            rootView.setBackgroundColor(Color.WHITE);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = activity.getResources().getDisplayMetrics().widthPixels - 80;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * Hides whichever fragment is current, shows home, then syncs the bar highlight and the
     * tracked index. When home is already current, the hide and show both target the same
     * fragment.
     */
    public class HomeSwitchReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            switchFragment(lastFragment,0);
            bottomNavigation.setSelectedItemId(R.id.navigation_home);
            lastFragment=0;
        }
    }
}
