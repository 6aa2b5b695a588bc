/*
 * Produces the cell record list held in t.a. A value cached under "cell" in the common utils is
 * returned directly and also assigned to t.a. Otherwise the current CellLocation becomes a
 * three-string record, is appended to t.a, and the list is stored back under "cell". The callback
 * a(Object) ignores its argument.
 */
package app.support;

import android.telephony.CellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.baidu.mobads.openad.e.e.b;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;
import com.baidu.mobads.utils.q;
import com.baidu.mobads.utils.t;

import java.util.List;

public class CellInfoLoader extends b {

    public final CellLocation location;

    public CellInfoLoader(t store, CellLocation location) {
        this.location = location;
    }

    @Override
    public Object a() {

        try {
            Object cachedCells = XAdSDKFoundationFacade.getInstance().getCommonUtils().a(
                    "cell");
            if (cachedCells != null) {
                // The cached object is assumed to be a List<String[]> and also replaces t.a.
                return (t.a =
                        (List<String[]>) cachedCells);
            }
        } catch (Throwable e) {
            // A failure reading the cache is logged and falls through to building the record from
            // the location.
            q.a().e(e);
        }
        try {
            // With a null location nothing is added, but the list is still stored and returned.
            if (this.location != null) {
                String[] cellInfo = new String[3];
                // GSM locations give cid, lac and a fixed "0".
                if (this.location instanceof GsmCellLocation) {
                    cellInfo[0] = "" + ((GsmCellLocation) this.location).getCid();
                    cellInfo[1] = "" + ((GsmCellLocation) this.location).getLac();
                    cellInfo[2] = "0";
                } else {
                    // Other location types are parsed from toString(): brackets are dropped, the
                    // text is split on commas, and fields 0, 3 and 4 are kept, so "[1,2,3,4,5]"
                    // gives 1, 4, 5. Fewer than five fields throws, which is caught, so the record
                    // is not added and the list is not stored.
                    String locationText = this.location.toString();
                    locationText = locationText.replace("[", "");
                    locationText = locationText.replace("]", "");
                    String[] locationFields = locationText.split(",");
                    cellInfo[0] = locationFields[0];
                    cellInfo[1] = locationFields[3];
                    cellInfo[2] = locationFields[4];
                }
                t.a.add(cellInfo);
            }
            XAdSDKFoundationFacade.getInstance().getCommonUtils().a(
                    "cell", t.a);
        } catch (Throwable e) {
        }
        return t.a;
    }

    @Override
    public void a(Object cellInfo) {
    }
}
