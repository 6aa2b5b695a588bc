/*
 * Turns an AdItem into a VAST document and hands it to VastAd for playback. loadAd reads the
 * AdItem from the bundle. When its vast mode is 2, it decodes a built-in template and replaces
 * each mark with XML fragments that buildTag makes from the item's tracking URLs and its
 * AdClickHandler. Otherwise, or on any failure, it uses the item's own VAST XML. A VastAd is then
 * created with options copied from the bundle and given a VastVideoAdListener, which reports
 * playback back through the static entry points.
 */
package com.jalnotra.ads.video.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.ads.listener.VastVideoAdListener;
import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.model.AdClickHandler;
import com.jalnotra.model.AdItem;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.video.vast.VastAd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

public class VastVideoAdapter extends AdAdapter {

    /**
     * Created in loadAd once a body is found. It stays null if loading fails before that point,
     * and showAd checks for this.
     */
    public VastAd vastAd;

    /**
     * Holds the AdItem from the last loadAd; VastVideoAdListener reads it through getAdsBean.
     */
    public AdItem adsBean;
    /**
     * loadAd searches the decoded template for each mark as literal text. String.replace leaves
     * the body unchanged when a mark is not found, so that fragment is dropped.
     */
    public String skipOffsetMark = "__SKIP_OFFSET__";
    public String startEventMark = "__START_EVENT__";
    public String middleEventMark = "__MIDDLE_EVENT__";
    public String endEventMark = "__END_EVENT__";
    public String durationMark = "__DURATION__";
    public String mediaFileMark = "__MEDIAFILE__";
    public String impressionMark = "__IMPRESSION__";
    public String clickThroughMark = "__CLICKTHROUGHT__";
    public String clickTrackingMark = "__CLICKTRACKING__";
    public String extensionMark = "__EXTENSION__";
    /**
     * Starts empty and takes the item's app id in loadAd; the listener reads it through getAppId.
     */
    public String appId = "";

    /**
     * Builds one XML fragment for a mark. Types 1, 2, 3, 6, 7 and 8 wrap each entry of content in
     * the same element and join them, so two start URLs give two start Tracking elements. Types 4,
     * 5, 9 and 10 read fixed indexes instead. Any other type yields an empty string.
     */
    public static String buildTag(int type, String... content) {
        String tag = "";
        String newtag = "";
        // A null content array makes this loop throw NullPointerException. loadAd catches it,
        // drops the template and uses the item's VAST XML instead.
        for (String s : content) {
            switch (type) {
                case 1:
                    newtag = tag + "<Tracking event=\"start\">\n   <![CDATA[" + s + "]]></Tracking>";
                    tag = newtag;
                    break;
                case 2:
                    newtag = tag + "<Tracking event=\"midpoint\">\n   <![CDATA[" + s + "]]></Tracking>";
                    tag = newtag;
                    break;
                case 3:
                    newtag = tag + "<Tracking event=\"complete\">\n   <![CDATA[" + s + "]]></Tracking>";
                    tag = newtag;
                    break;
                case 6:
                    newtag = tag + "<Impression>\n   <![CDATA[" + s + "]]>\n</Impression>";
                    tag = newtag;
                    break;
                case 7:
                    newtag = tag + "<ClickThrough>\n   <![CDATA[" + s + "]]>\n </ClickThrough>";
                    tag = newtag;
                    break;
                case 8:
                    newtag = tag + "<ClickTracking>\n   <![CDATA[" + s + "]]>\n</ClickTracking>";
                    tag = newtag;
                    break;
            }
        }
        switch (type) {
            case 4:
                // Integer.valueOf throws NumberFormatException on non-numeric text, and loadAd
                // handles that like any other template failure.
                int duration = Integer.valueOf(content[0]);
                // Example: 75 gives second 15 and minute 1. The hour is 75 / 60 / 60 = 0, so the
                // result is "0:1:15". Parts are not zero-padded.
                int second = duration % 60;
                int minute = (duration / 60) % 60;
                int hour = duration / 60 / 60;
                return newtag = tag + "<Duration>" + hour + ":" + minute + ":" + second + "</Duration>";
            case 5:
                // Index 1 is the height and index 2 the width, which matches the order loadAd
                // passes: URL, height, width.
                String media = content[0];
                String width = content[2];
                String height = content[1];
                return newtag = tag + "<MediaFile type=\"video/mp4\" width=\"" + width + "\" height=\"" + height + "\">\n        <![CDATA[" + media + "]]>\n </MediaFile>";
            // Case 9 reads indexes 0 to 24, so a shorter array throws
            // ArrayIndexOutOfBoundsException. Each empty or null entry is skipped and writes no
            // element.
            case 9:
                tag += TextUtils.isEmpty(content[0]) ? "" : "<Ky_EndHtml><![CDATA[" + content[0] + "]]></Ky_EndHtml>\n";
                tag += TextUtils.isEmpty(content[1]) ? "" : "<Ky_EndImage><![CDATA[" + content[1] + "]]></Ky_EndImage>\n";
                tag += TextUtils.isEmpty(content[2]) ? "" : "<Ky_EndIconUrl><![CDATA[" + content[2] + "]]></Ky_EndIconUrl>\n";
                tag += TextUtils.isEmpty(content[3]) ? "" : "<Ky_EndDesc><![CDATA[" + content[3] + "]]></Ky_EndDesc>\n";
                tag += TextUtils.isEmpty(content[4]) ? "" : "<Ky_EndTitle><![CDATA[" + content[4] + "]]></Ky_EndTitle>\n";
                tag += TextUtils.isEmpty(content[5]) ? "" : "<Ky_EndText><![CDATA[" + content[5] + "]]></Ky_EndText>\n";
                tag += TextUtils.isEmpty(content[6]) ? "" : "<Ky_EndLink><![CDATA[" + content[6] + "]]></Ky_EndLink>";
                tag += TextUtils.isEmpty(content[7]) ? "" : "<Ky_EndType><![CDATA[" + content[7] + "]]></Ky_EndType>\n";
                tag += TextUtils.isEmpty(content[8]) ? "" : "<Ky_EndUrl><![CDATA[" + content[8] + "]]></Ky_EndUrl>";
                tag += TextUtils.isEmpty(content[9]) ? "" : "<Ky_IconUrl><![CDATA[" + content[9] + "]]></Ky_IconUrl>\n";
                tag += TextUtils.isEmpty(content[10]) ? "" : "<Ky_IconTitle><![CDATA[" + content[10] + "]]></Ky_IconTitle>\n";
                tag += TextUtils.isEmpty(content[11]) ? "" : "<Ky_IconDesc><![CDATA[" + content[11] + "]]></Ky_IconDesc>\n";
                tag += TextUtils.isEmpty(content[12]) ? "" : "<Ky_IconStartTime><![CDATA[" + content[12] + "]]></Ky_IconStartTime>\n";
                tag += TextUtils.isEmpty(content[13]) ? "" : "<Ky_IconEndTime><![CDATA[" + content[13] + "]]></Ky_IconEndTime>\n";
                tag += TextUtils.isEmpty(content[14]) ? "" : "<Ky_IconButtonText><![CDATA[" + content[14] + "]]></Ky_IconButtonText>\n";
                tag += TextUtils.isEmpty(content[15]) ? "" : "<Ky_HtmlHeader><![CDATA[" + content[15] + "]]></Ky_HtmlHeader>\n";
                tag += TextUtils.isEmpty(content[16]) ? "" : "<Ky_InstalledUrl><![CDATA[" + content[16] + "]]></Ky_InstalledUrl>\n";
                tag += TextUtils.isEmpty(content[17]) ? "" : "<Ky_DownloadStartUrl><![CDATA[" + content[17] + "]]></Ky_DownloadStartUrl>\n";
                tag += TextUtils.isEmpty(content[18]) ? "" : "<Ky_DownloadFinishedUrl><![CDATA[" + content[18] + "]]></Ky_DownloadFinishedUrl>\n";
                tag += TextUtils.isEmpty(content[19]) ? "" : "<Ky_AdIconUrl><![CDATA[" + content[19] + "]]></Ky_AdIconUrl>\n";
                tag += TextUtils.isEmpty(content[20]) ? "" : "<Ky_AdLogoUrl><![CDATA[" + content[20] + "]]></Ky_AdLogoUrl>\n";
                tag += TextUtils.isEmpty(content[21]) ? "" : "<Ky_AdAct><![CDATA[" + content[21] + "]]></Ky_AdAct>\n";
                tag += TextUtils.isEmpty(content[22]) ? "" : "<Ky_AlType><![CDATA[" + content[22] + "]]></Ky_AlType>\n";
                tag += TextUtils.isEmpty(content[23]) ? "" : "<Ky_DeepLink><![CDATA[" + content[23] + "]]></Ky_DeepLink>\n";
                tag += TextUtils.isEmpty(content[24]) ? "" : "<Ky_Gdt_conversion_link><![CDATA[" + content[24] + "]]></Ky_Gdt_conversion_link>\n";
                return tag;
            case 10:
                // An empty offset or "-1" returns the empty tag, so the skip mark is replaced by
                // nothing.
                if (TextUtils.isEmpty(content[0]) || content[0].equals("-1")) return tag;
                int skipoffset = Integer.valueOf(content[0]);
                int seconds = skipoffset % 60;
                int minutes = (skipoffset / 60) % 60;
                int hours = skipoffset / 60 / 60;
                // Returns an attribute, not an element. For example, 90 gives 90 % 60 = 30 seconds
                // and 90 / 60 = 1 minute, which is skipoffset="0:1:30".
                return "skipoffset=\"" + hours + ":" + minutes + ":" + seconds + "\"";
        }

        // The loop types and unknown types end here; an empty content array returns the empty
        // string.
        return newtag;
    }

    /**
     * Joins one buildTag result for each map value. HashMap iteration order is not specified, so
     * the order of the fragments can vary.
     */
    private String buildTrackingTags(int type, HashMap<String, String[]> map) {
        Iterator<String> keys = map.keySet().iterator();
        String tag = "";
        while (keys.hasNext()) {
            String key = keys.next();
            tag = tag + buildTag(type, map.get(key));
        }
        return tag;
    }

    // Entry points for the video listener, which lives in another package.
    public static void notifyVideoFinished(VastVideoAdapter adapter) {
        // Each notify method passes one listener event to the matching AdAdapter handler on the
        // given adapter.
        adapter.onVideoFinished();
    }

    public static void notifyAdFailed(VastVideoAdapter adapter, String reason) {
        adapter.onAdFailed(reason);
    }

    public static void notifyAdDisplayed(VastVideoAdapter adapter) {
        adapter.onAdDisplayed();
    }

    public static void notifyVideoStarted(VastVideoAdapter adapter) {
        adapter.onVideoStarted();
    }

    public static void notifyVideoMidpoint(VastVideoAdapter adapter) {
        adapter.onVideoMidpoint();
    }

    public static void notifyAdReady(VastVideoAdapter adapter) {
        adapter.onAdReady();
    }

    public static void notifyAdReceived(VastVideoAdapter adapter) {
        adapter.onAdReceived();
    }

    /**
     * These accessors let VastVideoAdListener read the adapter's state; vastAd and adsBean are
     * null until loadAd sets them.
     */
    public static VastAd getVastAd(VastVideoAdapter adapter) {
        return adapter.vastAd;
    }

    public static void notifyAdEnded(VastVideoAdapter adapter) {
        adapter.onAdEnded();
    }

    public static AdItem getAdsBean(VastVideoAdapter adapter) {
        return adapter.adsBean;
    }

    public static String getAppId(VastVideoAdapter adapter) {
        return adapter.appId;
    }

    public static void notifyAdClosed(VastVideoAdapter adapter) {
        adapter.onAdClosed();
    }

    @Override
    public final void loadAd(final Context context, Bundle bundle) {
        try {
            // A missing adsBean makes getAppId throw NullPointerException, which the outer catch
            // reports as "init failed".
            adsBean = (AdItem) bundle.getSerializable("adsBean");
            appId = adsBean.getAppId();
            String body = null;
            boolean newVast = false;
            // If reading the vast mode fails, newVast stays false and the item's own VAST XML is
            // used.
            try {
                newVast = adsBean.getVastMode() == 2;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (newVast) {
                try {
                    String bgColor = bundle.getString("bgColor");
                    // The value "#undefine" is replaced in the caller's bundle by the item's
                    // colour, and that bundle is copied into vastBundle later. A null bgColor
                    // throws here, which drops the template path.
                    if (bgColor.equals("#undefine") && !TextUtils.isEmpty(adsBean.getBgColor())) {
                        bundle.putString("bgColor", adsBean.getBgColor());
                    }
                    adsBean.getInteractionHandler();
                    AdClickHandler clickHandler = adsBean.getInteractionHandler();
                    // Each replace swaps one mark for its fragment. The skip offset, duration and
                    // media file come from the AdClickHandler, and the URL lists come from the
                    // AdItem.
                    body = VastStringUtils.decode("PD94bWwgdmVyc2lvbj0iMS4wIiBlbmNvZGluZz0idXRmLTgiIHN0YW5kYWxvbmU9InllcyI/Pgo8VkFTVCB2ZXJzaW9uPSIzLjAiPgogICAgPEFkPgogICAgICAgIDxJbkxpbmU+CiAgICAgICAgICAgIDxBZFN5c3RlbS8+CiAgICAgICAgICAgIDxBZFRpdGxlPgogICAgICAgICAgICA8L0FkVGl0bGU+CiAgICAgICAgICAgICAgIF9fSU1QUkVTU0lPTl9fCiAgICAgICAgICAgIDxDcmVhdGl2ZXM+CiAgICAgICAgICAgICAgICA8Q3JlYXRpdmU+CiAgICAgICAgICAgICAgICAgICAgPExpbmVhciBfX1NLSVBfT0ZGU0VUX18+CiAgICAgICAgICAgICAgICAgICAgICAgIF9fRFVSQVRJT05fXwogICAgICAgICAgICAgICAgICAgICAgICA8VHJhY2tpbmdFdmVudHM+CiAgICAgICAgICAgICAgICAgICAgICAgICAgICBfX1NUQVJUX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fTUlERExFX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fRU5EX0VWRU5UX18KICAgICAgICAgICAgICAgICAgICAgICAgPC9UcmFja2luZ0V2ZW50cz4KICAgICAgICAgICAgICAgICAgICAgICAgPFZpZGVvQ2xpY2tzPgogICAgICAgICAgICAgICAgICAgICAgICAgICAgX19DTElDS1RIUk9VR0hUX18KICAgICAgICAgICAgICAgICAgICAgICAgICAgIF9fQ0xJQ0tUUkFDS0lOR19fCiAgICAgICAgICAgICAgICAgICAgICAgIDwvVmlkZW9DbGlja3M+CiAgICAgICAgICAgICAgICAgICAgICAgIDxNZWRpYUZpbGVzPgogICAgICAgICAgICAgICAgICAgICAgICAgICAgX19NRURJQUZJTEVfXwogICAgICAgICAgICAgICAgICAgICAgICA8L01lZGlhRmlsZXM+CiAgICAgICAgICAgICAgICAgICAgPC9MaW5lYXI+CiAgICAgICAgICAgICAgICA8L0NyZWF0aXZlPgogICAgICAgICAgICA8L0NyZWF0aXZlcz4KICAgICAgICAgICAgPEV4dGVuc2lvbnM+CiAgICAgICAgICAgICAgICA8RXh0ZW5zaW9uPgogICAgICAgICAgICAgICAgICAgIF9fRVhURU5TSU9OX18KICAgICAgICAgICAgICAgIDwvRXh0ZW5zaW9uPgogICAgICAgICAgICA8L0V4dGVuc2lvbnM+CiAgICAgICAgPC9JbkxpbmU+CiAgICA8L0FkPgo8L1ZBU1Q+Cg==")
                            .replace(skipOffsetMark, buildTag(10, new String[]{clickHandler.getSkipOffset() + ""}))
                            .replace(durationMark, buildTag(4, new String[]{clickHandler.getDuration() + ""}))
                            .replace(impressionMark, buildTag(6, adsBean.getImpressionUrls()))
                            .replace(startEventMark, buildTag(1, adsBean.getStartTrackingUrls()))
                            .replace(middleEventMark, buildTag(2, adsBean.getMidpointTrackingUrls()))
                            .replace(endEventMark, buildTag(3, adsBean.getCompleteTrackingUrls()))
                            .replace(clickThroughMark, buildTag(7, new String[]{adsBean.getClickThroughUrl()}))
                            .replace(clickTrackingMark, buildTag(8, adsBean.getClickTrackingUrls()))
                            .replace(mediaFileMark, buildTag(5, new String[]{clickHandler.getVideoUrl(), clickHandler.getVideoHeight() + "", clickHandler.getVideoWidth() + ""}));

                    // This array must keep the 25-entry order that buildTag case 9 reads by index.
                    // A null string is empty there and writes no element; Arrays.toString(null)
                    // is the text "null", which is still written.
                    body = body.replace(extensionMark, buildTag(9, new String[]{clickHandler.getEndHtml(), clickHandler.getEndImage(), clickHandler.getEndIconUrl(),
                            clickHandler.getEndDesc(), clickHandler.getEndTitle(), clickHandler.getEndText(), clickHandler.getEndLink(),
                            clickHandler.getEndType() + "", clickHandler.getEndUrl(), clickHandler.getIconUrl(), clickHandler.getTitle(), clickHandler.getDesc(), clickHandler.getIconStartTime() + "", clickHandler.getIconEndTime() + "", clickHandler.getIconButtonText(), clickHandler.getHtmlHeader(),
                            Arrays.toString(adsBean.getInstalledUrls()), Arrays.toString(adsBean.getDownloadStartUrls()), Arrays.toString(adsBean.getDownloadFinishedUrls()), adsBean.getAdIconUrl(),
                            adsBean.getAdLogoUrl(), adsBean.getAdAct() + "", adsBean.getAlType() + "", adsBean.getDeepLink(), adsBean.getGdtConversionLink()}));
                } catch (Throwable e) {
                    // Any failure while building throws away the partial body, so the check below
                    // falls back to the item's VAST XML.
                    e.printStackTrace();
                    body = null;
                }
            }
            if (TextUtils.isEmpty(body)) {
                body = adsBean.getVastXml();
            }
            // If both sources are empty, the load fails with "EMPTY BODY" and no VastAd is
            // created, so showAd returns false.
            if (TextUtils.isEmpty(body)) {
                onAdFailed("EMPTY BODY");
                return;
            }

            Bundle vastBundle = new Bundle();
            // cacheTime is fixed at 30. A missing orientation is passed as -1, and when the keys
            // are absent closeable defaults to false and needConfirm to true.
            vastBundle.putInt("cacheTime", 30);
            vastBundle.putInt("vastOrientation", bundle.getInt("vastOrientation", -1));
            vastBundle.putString("bgColor", bundle.getString("bgColor"));
            vastBundle.putBoolean("closeable", bundle.getBoolean("closeable"));
            vastBundle.putBoolean("needConfirm", bundle.getBoolean("needConfirm", true));
            // VastAd gets its own Bundle, so only these five keys reach it and not the rest of the
            // caller's bundle.
            vastAd = new VastAd(context, vastBundle);
            // The listener is attached before parseVast, so any result that parsing reports
            // already reaches this adapter.
            vastAd.setVideoListener(new VastVideoAdListener(this, context));
            vastAd.parseVast(body);
        } catch (Throwable e) {
            e.printStackTrace();
            onAdFailed("init failed");
        }
    }


    @Override
    public final boolean showAd(final Context context) {
        try {
            if (vastAd != null)
                vastAd.showVideo(context);
            else {
                AdUtils.log("video occurred error");
                return false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        // Reached once showVideo has run; no VAST ad or a throwing showVideo returned false above.
        return true;
    }

    @Override
    public final void initAdapter(final Context context) {

    }

    @Override
    public final View getAdView() {
        return null;
    }

    @Override
    public final Intent getAdIntent() {
        // Requires loadAd to have created vastAd; otherwise this throws NullPointerException.
        return vastAd.getAdIntent();
    }

    @Override
    public final void destroy() {
        super.destroy();
    }
}
