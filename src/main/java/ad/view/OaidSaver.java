/*
 * Stores an OAID from OaidHelper's callback with method code 2. Unlike OaidIdentifierListener, it
 * writes without comparing against a previous value. apply saves the change asynchronously.
 */
package ad.view;

import android.content.SharedPreferences;

import com.jalnotra.device.identifier.OaidHelper;
import com.jalnotra.utils.AdUtils;

public final class OaidSaver implements OaidHelper.OaidCallback {
    public SharedPreferences.Editor editor;

    public OaidSaver(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public void onOaidReceived(String oaid) {
        editor.putString("oaid", oaid);
        editor.putInt("oaidMethod", 2);
        editor.apply();
        AdUtils.log("wihtout_msa#oaid:" + oaid);
    }
}
