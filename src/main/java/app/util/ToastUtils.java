/*
 * Groups independent static helpers used around the UI: toasts, the clipboard, installed-package
 * lookup, label mapping and EditText input handling. The only shared state is the cached Toast,
 * which is created on first use and reused afterwards.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Random;

public class ToastUtils {
    /**
     * One toast is shared by all calls. Later calls replace its text instead of queuing new
     * toasts, and it keeps the application context, not the calling screen.
     */
    public static Toast toast;
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = (Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT));

        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static int getDimens(Context context, int dimenId) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides the given value by the horizontal screen dpi relative to the 160 dpi baseline,
        // then rounds. At an xdpi of 320, a value of 30 gives 15.
        return Math.round(dimenId / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    // 检查当前安装分包
    public static boolean checkPackage(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            // Flags 0 requests no extra package details. A missing package throws
            // NameNotFoundException, which is caught and makes the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    //复制文本
    public static boolean copy(String copyText, Context context) {
        boolean result = false;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", copyText);
            // Any exception while getting the clipboard or setting the clip, such as a null
            // service, is caught and reported as false.
            clipboard.setPrimaryClip(clipData);
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    //生成随机色值
    public static int createRandomColor() {
        Random random = new Random();
        int maxFlat = 180;
        // Returns a value from 0 to 179 inclusive, not a packed colour.
        return random.nextInt(maxFlat);
    }

    public static String getCookTime(int cookTimeFlag) {
        switch (cookTimeFlag) {
            case 1:
                return "15分钟以内";
            case 2:
                return "15-30分钟";
            case 3:
                return "30-60分钟";
            case 4:
                return "60分钟以上";
            // Unknown flags, including 0 and negative values, fall back to the same label as flag
            // 2.
            default:
                return "15-30分钟";
        }


    }

    /**
     * 设置光标在最后
     */
    public static void setFocusToLastPosition(EditText edittext){
        int position = edittext.getText().length();
        // Places a collapsed cursor at the text length, after the last character.
        Selection.setSelection(edittext.getText(),position);
    }

    /**
     * 屏蔽空格
     */

    public static void setEditTextInputSpace(EditText editText){
        InputFilter filter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // An inserted chunk is dropped, by returning an empty string, only when it is
                // exactly one space or one newline. Pasted text that contains spaces equals
                // neither, so it passes. Returning null keeps the input unchanged.
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters already on the view, such as a length limit, with this
        // one.
        editText.setFilters(new InputFilter[]{filter});
    }
}
