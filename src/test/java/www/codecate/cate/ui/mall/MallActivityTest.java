/*
 * Loads MallActivity against an ApiServer started for each test and checks the goods list. It
 * expects three items and a hidden loading view. The first item's favorable price view must be
 * visible. The second item, whose favorable is an empty string, must show that view as INVISIBLE.
 */
package www.codecate.cate.ui.mall;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.app.common.network.IBaseRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.api.ApiServer;
import www.codecate.cate.Await;
import www.codecate.cate.R;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start();
        IBaseRequest.setBaseUrl(server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheGoodsAndHidesAnEmptyFavorable() {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        // The goods arrive asynchronously, so the checks run only after the first ones appear.
        Await.until(() -> mall.goodsAdapter.getCount() > 0);
        assertEquals(View.GONE, mall.loadingLayout.getVisibility());
        assertEquals(3, mall.goodsAdapter.getCount());

        // getView with a null convertView builds a fresh row, so each check sees only that item's
        // data.
        View withFavorable = mall.goodsAdapter.getView(0, null, null);
        assertEquals("散养鸡蛋30枚", ((TextView) withFavorable.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.VISIBLE, withFavorable.findViewById(R.id.favora_price_text).getVisibility());
        View without = mall.goodsAdapter.getView(1, null, null);
        assertEquals("", mall.goodsAdapter.getItem(1).favorable);
        assertEquals(View.INVISIBLE, without.findViewById(R.id.favora_price_text).getVisibility());
    }
}
