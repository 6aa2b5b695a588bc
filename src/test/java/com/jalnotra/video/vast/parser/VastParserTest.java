/*
 * Parses VAST documents from AdServer with a VastParser whose error callback appends codes to
 * errors. parseVast returns 0 on success and a nonzero code otherwise. Inline ads and wrappers
 * land in separate lists. Following a wrapper makes the parser fetch the wrapped document over
 * HTTP, so those cases need the server running.
 */
package com.jalnotra.video.vast.parser;

import static org.junit.Assert.assertEquals;

import com.jalnotra.utils.AdUtils;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
    private AdServer server;
    private final List<Integer> errors = new ArrayList<>();
    private final VastParser parser = new VastParser(errors::add);

    @Before
    public void setUp() {
        server = AdServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void inlineDocument() {
        assertEquals(0, parser.parseVast(server.vast("v1")));
        assertEquals(0, parser.getWrapperModels().size());
        VASTModel ad = parser.getInlineModels().get(0);
        VASTCreative linear = ad.getCreativeList().get(0);
        assertEquals(8, (int) linear.getDuration());
        assertEquals(2, linear.getSkipoffset());
        assertEquals(server.url() + "/media/v1.mp4", linear.getPickedVideoUrl());
        assertEquals(server.url() + "/report?type=midpoint&ad=v1", linear.getTrackings().get(TRACKING_EVENTS_TYPE.midpoint).get(0));
        assertEquals(server.url() + "/report?type=click&ad=v1", linear.getVideoClicks().getClickTracking().get(0));
        assertEquals(2, ad.getExtensionBean().getEndAdType());
        // the same parser on a next answer: its ad alone
        assertEquals(0, parser.parseVast(server.vast("v1")));
        assertEquals(1, parser.getInlineModels().size());
    }

    @Test
    public void wrapperIsFollowedToItsInlineAd() {
        // The wrapper is fetched by URL here; the parser then fetches its inline ad v1 itself. The
        // result is one wrapper model and one inline model, each with its own impression URL.
        assertEquals(0, parser.parseVast(AdUtils.sendRequest(server.url() + "/vast/w1", null)));
        assertEquals(server.url() + "/report?type=impression&ad=w1", parser.getWrapperModels().get(0).getImpressions().get(0));
        assertEquals(1, parser.getInlineModels().size());
        assertEquals(server.url() + "/report?type=impression&ad=v1", parser.getInlineModels().get(0).getImpressions().get(0));
    }

    @Test
    public void errorCodes() {
        // Text that is not XML gives 3; this uses a separate parser with no callback, so errors is
        // not touched.
        assertEquals(3, new VastParser(null).parseVast("not xml"));
        // In a regex, . does not match line breaks, so this strips MediaFiles only when the
        // element sits on one line; without media the result is 5 and the callback receives 403.
        assertEquals(5, parser.parseVast(server.vast("v1").replaceAll("<MediaFiles>.*</MediaFiles>", "")));
        assertEquals("[403]", errors.toString());
        String wrapper = server.vast("w1");
        // With the server stopped, the wrapper's inline ad cannot be fetched, and the result is 2.
        server.stop();
        assertEquals(2, new VastParser(null).parseVast(wrapper));
    }
}
