/*
 * Stand-in for the ad SDK's ad server (the real one can't be had), on 127.0.0.1. It answers the
 * SDK's ad requests (a POST of the request's AppInfo as JSON, "slot" 997 spread, 998 banner and
 * native, 999 interstitial and reward video; the native loader posts to the base URL itself) from
 * its own data, by the request's position id (posId):
 *   "YOUR_SPREAD_POS_ID"  the SDK's own spread ad (HTML, shown 3 s)
 *   "YOUR_AD_POSITION_ID" the SDK's own HTML banner
 *   ""                    the SDK's own image banner (the image is served at /img/ad.png)
 *   "download"            the same image as an app download, with "confirm":1 (ask before downloads)
 *   "gdt" / "pangle"      a network answer ("agdata") naming the GDT (1006) / Pangle (1011) adapter
 *   "rotate"              Pangle with an empty position id (so it has no ad), then GDT in "agext"
 *   "instl"               the SDK's own HTML interstitial
 *   "native"              the SDK's own native ad (view data, image, timed show/click trackers)
 *   "vast"                a VAST video ad (its "vastXml" is the document /vast/v1: one 8 s linear
 *                         creative, skippable after 2 s, its media file /media/v1.mp4, quartile and
 *                         click trackers, a picture end page); /vast/w1 is a wrapper pointing at it
 *   anything else         no ad ({"res":0,"msg":"no_fill"})
 * Every tracker and report url of its answers points at /report?type=...; the reports received
 * (their query strings) are kept in order, and so are the ad requests ("slot posId").
 */
package stub.ads;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AdServer {
    private final HttpServer server;
    private final String url;
    private final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/ad", this::onAd);
        server.createContext("/", this::onAd);
        server.createContext("/report", ex -> {
            reports.add(ex.getRequestURI().getRawQuery());
            reply(ex, "{\"res\":1}".getBytes(StandardCharsets.UTF_8), "application/json");
        });
        server.createContext("/vast/", ex -> reply(ex, vast(ex.getRequestURI().getPath().substring(6))
                .getBytes(StandardCharsets.UTF_8), "text/xml"));
        server.createContext("/media/", ex -> reply(ex, "stub media".getBytes(StandardCharsets.UTF_8), "video/mp4"));
        server.createContext("/img/", ex -> {
            try (InputStream in = AdServer.class.getResourceAsStream("ad.png")) {
                reply(ex, in.readAllBytes(), "image/png");
            }
        });
        server.start();
    }

    public static AdServer start() {
        return start(0);
    }

    public static AdServer start(int port) {
        try {
            return new AdServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    /** The query strings of the reports received, e.g. "type=impression&ad=b1&ts=...". */
    public List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The ad requests received, as "slot posId". */
    public List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void onAd(HttpExchange ex) throws IOException {
        JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        String posId = req.has("posId") ? req.get("posId").getAsString() : "";
        requests.add(req.get("adSlotId").getAsInt() + " " + posId);
        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> ad = null;
        switch (posId) {
            case "YOUR_SPREAD_POS_ID":
                ad = own("s1", "<html><body style=\"background:#fb8c00\"><a href=\"" + url + "/land/s1\">Spread</a></body></html>", null);
                ad.put("displayTime", 3);
                break;
            case "YOUR_AD_POSITION_ID":
                ad = own("b1", "<html><body style=\"margin:0;background:#43a047\"><a href=\"" + url + "/land/b1\">Banner</a></body></html>", null);
                break;
            case "":
                ad = own("b2", null, "ad.png");
                break;
            case "download":
                ad = own("d1", null, "ad.png");
                ad.put("interactType", 2);
                answer.put("confirm", 1);
                break;
            case "instl":
                ad = own("i1", "<html><body style=\"background:#8e24aa\"><a href=\"" + url + "/land/i1\">Interstitial</a></body></html>", null);
                break;
            case "native":
                ad = own("n1", null, "ad.png");
                Map<String, Object> view = new LinkedHashMap<>();
                view.put("adId", "n1");
                view.put("title", "Native");
                view.put("desc", "The SDK's own native ad");
                view.put("imageUrl", url + "/img/ad.png");
                ad.put("viewInfo", view);
                ad.put("showTrackers", Collections.singletonMap("0", new String[]{report("impression", "n1")}));
                ad.put("clickTrackers", Collections.singletonMap("0", new String[]{report("click", "n1")}));
                break;
            case "gdt":
            case "pangle":
                answer.put("res", 0);
                answer.put("msg", "agdata");
                answer.put("agdata", slot(posId.equals("gdt") ? "1006" : "1011", posId + "-pos"));
                break;
            case "rotate":
                answer.put("res", 0);
                answer.put("msg", "agdata");
                answer.put("agdata", slot("1011", ""));
                answer.put("agext", Collections.singletonList(slot("1006", "gdt-pos")));
                break;
            case "vast":
                ad = own("v1", null, null);
                ad.put("vastXml", vast("v1"));
                break;
            default:
                answer.put("res", 0);
                answer.put("msg", "no_fill");
        }
        if (ad != null) {
            answer.put("res", 1);
            answer.put("ads", Collections.singletonList(ad));
        }
        reply(ex, new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private Map<String, Object> own(String id, String html, String pic) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adId", id);
        ad.put("adType", html == null ? 0 : 4);
        ad.put("content", html);
        ad.put("adPic", pic);
        ad.put("imagePrefix", url + "/img/");
        ad.put("clickThroughUrl", url + "/land/" + id);
        ad.put("impressionUrls", new String[]{report("impression", id) + "&ts=__TS__"});
        ad.put("clickUrls", new String[]{report("click", id) + "&x=__DOWN_X__&y=__DOWN_Y__"});
        return ad;
    }

    private Map<String, Object> slot(String src, String pos) {
        Map<String, Object> slot = new LinkedHashMap<>();
        slot.put("aggsrc", src);
        slot.put("appId", src + "-app");
        slot.put("posId", pos);
        slot.put("successReportUrl", report("received", src));
        slot.put("failReportUrl", report("failed", src));
        slot.put("showTrackUrl", report("impression", src));
        slot.put("clickTrackUrl", report("click", src));
        return slot;
    }

    /** The VAST document of an id: "v1" inline, "w1" a wrapper of v1. */
    public String vast(String id) {
        String track = "";
        for (String e : new String[]{"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            track += "<Tracking event=\"" + e + "\">" + cdata(report(e, id)) + "</Tracking>";
        }
        String head = "<VAST version=\"3.0\"><Ad id=\"" + id + "\">";
        if (id.equals("w1")) {
            return head + "<Wrapper><AdSystem>stub</AdSystem><VASTAdTagURI>" + cdata(url + "/vast/v1") + "</VASTAdTagURI>"
                    + "<Impression>" + cdata(report("impression", id)) + "</Impression><Creatives><Creative><Linear>"
                    + "<TrackingEvents>" + track + "</TrackingEvents></Linear></Creative></Creatives></Wrapper></Ad></VAST>";
        }
        return head + "<InLine><AdSystem>stub</AdSystem><AdTitle>Video</AdTitle>"
                + "<Impression>" + cdata(report("impression", id)) + "</Impression><Error>" + cdata(report("error", id)) + "</Error>"
                + "<Creatives><Creative><Linear skipoffset=\"00:00:02\"><Duration>00:00:08</Duration>"
                + "<TrackingEvents>" + track + "</TrackingEvents>"
                + "<VideoClicks><ClickThrough>" + cdata(url + "/land/" + id) + "</ClickThrough>"
                + "<ClickTracking>" + cdata(report("click", id)) + "</ClickTracking></VideoClicks>"
                + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">" + cdata(url + "/media/" + id + ".mp4")
                + "</MediaFile></MediaFiles></Linear></Creative></Creatives>"
                + "<Extensions><Extension><Ky_EndType>2</Ky_EndType><Ky_EndImage>" + cdata(url + "/img/ad.png") + "</Ky_EndImage>"
                + "<Ky_EndTitle>Video</Ky_EndTitle></Extension></Extensions></InLine></Ad></VAST>";
    }

    private static String cdata(String s) {
        return "<![CDATA[" + s + "]]>";
    }

    private String report(String type, String ad) {
        return url + "/report?type=" + type + "&ad=" + ad;
    }

    private static void reply(HttpExchange ex, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) {
        AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("ad server at " + s.url());
    }
}
