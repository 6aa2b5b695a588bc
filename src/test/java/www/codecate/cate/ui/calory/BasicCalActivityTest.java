/*
 * Checks the basal metabolic rate screen. An empty weight only shows the toast 请输入体重~ (please
 * enter a weight) and leaves the total blank. A weight of 60 gives 1401 kcal before the female
 * option is chosen and 1286 kcal after it.
 */
package www.codecate.cate.ui.calory;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class BasicCalActivityTest {

    @Test
    public void basalRateForTheWeightAndSex() {
        BasicCalActivity activity = Robolectric.buildActivity(BasicCalActivity.class).setup().get();
        EditText weight = activity.findViewById(R.id.edt_weight);
        TextView total = activity.findViewById(R.id.tv_total);

        // With no weight entered, the click must not write any result into tv_total.
        activity.findViewById(R.id.btnCal).performClick();
        assertEquals("请输入体重~", ShadowToast.getTextOfLatestToast());
        assertEquals("", total.getText().toString());

        weight.setText("60");
        activity.findViewById(R.id.btnCal).performClick();
        assertEquals("您的基础代谢为：1401kcal", total.getText().toString());

        // Only the sex choice changes between the two calculations, so the drop from 1401 to 1286
        // comes from that option alone.
        activity.findViewById(R.id.img_female).performClick();
        activity.findViewById(R.id.btnCal).performClick();
        assertEquals("您的基础代谢为：1286kcal", total.getText().toString());
    }
}
