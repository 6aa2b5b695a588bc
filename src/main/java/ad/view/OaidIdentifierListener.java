/*
 * Receives the OAID provider's result and saves the reported OAID with method code 1, but only
 * when it is supported and differs from lastOaid.
 */
package ad.view;

import android.content.SharedPreferences;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.jalnotra.utils.AdUtils;

public final class OaidIdentifierListener implements IIdentifierListener {
    public String lastOaid;
    public SharedPreferences.Editor editor;

    public OaidIdentifierListener(String lastOaid, SharedPreferences.Editor editor) {
        this.lastOaid = lastOaid;
        this.editor = editor;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        try {
            if (isSupport) {
                // lastOaid must not be null. A null value throws here, the catch below absorbs it,
                // and nothing is saved. getOAID is called up to three times, once for the
                // comparison, once to store and once to log.
                if (!lastOaid.equals(supplier.getOAID())) {
                    editor.putString("oaid", supplier.getOAID());
                    editor.putInt("oaidMethod", 1);
                    editor.apply();
                    AdUtils.log("获取新的oaid:" + supplier.getOAID());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
