/*
 * Builds an operator string of the form name_code and passes it, run through the common utils'
 * getTextEncoder, to t.d. Every path returns t.e().
 */
package app.support;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.mobads.interfaces.utils.IXAdCommonUtils;
import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.t;

public class OperatorLoader extends b {

    public final TelephonyManager telephony;

    public OperatorLoader(t store, TelephonyManager telephony) {
        this.telephony = telephony;
    }

    @Override
    public Object a() {
        try {
            IXAdCommonUtils utils = XAdSDKFoundationFacade.getInstance().getCommonUtils();
            String operator = this.telephony.getSimOperatorName();
            StringBuilder sb = new StringBuilder();
            // The SIM operator name is preferred and the network operator name is the fallback; if
            // both are empty, t.d gets the empty string and the method returns early.
            if (!TextUtils.isEmpty(operator))
                sb.append(operator);
            else {
                operator = this.telephony.getNetworkOperatorName();
                if (TextUtils.isEmpty(operator)) {
                    t.d("");
                    return t.e();
                }
                sb.append(operator);
            }
            // E.g. name "Op" and code "12345" give "Op_12345"; an empty SIM operator code leaves
            // "Op_".
            sb.append("_");
            operator = this.telephony.getSimOperator();
            if (!TextUtils.isEmpty(operator)) {
                sb.append(operator);
            }

            // A name of at least one character precedes the underscore, so the length here is at
            // least 2 and the check passes whenever it is reached.
            if (sb.length() > 1) {
                t.d(utils.getTextEncoder(sb.toString()));
            }
        } catch (Throwable e) {
            // On failure the error is logged and t.d is not called, so t.e() returns its previous
            // value.
            XAdSDKFoundationFacade.getInstance().getAdLogger().e("Get operator failed", "");
        }
        return t.e();
    }

    @Override
    public void a(Object operator) {
    }
}
