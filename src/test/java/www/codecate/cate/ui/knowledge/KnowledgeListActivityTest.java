/*
 * Opens KnowledgeListActivity against an ApiServer started for each test and taps the second
 * article. It checks that the intent carries that article's url and title. It then starts
 * WebviewActivity from that same intent and checks the loaded page, the shown share icon and the
 * single view in the ad container.
 */
package www.codecate.cate.ui.knowledge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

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
public class KnowledgeListActivityTest {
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
    public void anArticleOpensTheWebPageWithItsUrl() {
        KnowledgeListActivity list = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        // The list fills asynchronously, so the tap waits for data.
        Await.until(() -> list.knowledgeAdapter.getCount() > 0);
        ListView rows = list.listView.getRefreshableView();
        // Header views come first in ListView positions, so the header count plus one is adapter
        // item 1, read back below.
        int row = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(null, row, rows.getAdapter().getItemId(row));

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        String url = list.knowledgeAdapter.getItem(1).url;
        assertEquals(url, intent.getStringExtra(WebviewActivity.PRODUCT_URL));
        assertEquals(list.knowledgeAdapter.getItem(1).title, intent.getStringExtra(WebviewActivity.PRODUCT_TITLE));

        // Reusing the captured intent checks that WebviewActivity reads the very extras the list
        // put in it.
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.findViewById(R.id.iv_share).isShown());
        assertEquals(1, ((ViewGroup) web.findViewById(R.id.ll_ads)).getChildCount());
    }
}
