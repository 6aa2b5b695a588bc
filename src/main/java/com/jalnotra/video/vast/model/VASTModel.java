/*
 * Reads one VAST Ad from its own Document into impression and error URLs, one VASTCreative per
 * Linear, one VASTCompanionAd per Companion, and an AdMaterial filled from Ky_-named Extension
 * children. The static helpers text, texts, number and seconds are shared with the creative,
 * companion and icon classes, and urls parses the Ky_ report lists. Because the model is
 * Serializable, VastAd can put it in the player's intent.
 */
package com.jalnotra.video.vast.model;

import com.jalnotra.model.AdMaterial;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One VAST <Ad> (inline or wrapper), read from its document: impressions, errors, creatives, companions and the Ky_ extension. */
public final class VASTModel implements Serializable {
    public boolean isWrapper;
    public List<String> impressions, errorUrl;
    public List<VASTCreative> creativeList = new ArrayList<>();
    public ArrayList<VASTCompanionAd> companionAdList = new ArrayList<>();
    public AdMaterial extensionBean = new AdMaterial();

    public VASTModel(Document doc, boolean isWrapper) {
        this.isWrapper = isWrapper;
        // Every lookup runs from the document element through getElementsByTagName, which matches
        // descendants at any depth.
        Element ad = doc.getDocumentElement();
        impressions = texts(ad, "Impression");
        errorUrl = texts(ad, "Error");
        NodeList list = ad.getElementsByTagName("Linear");
        for (int i = 0; i < list.getLength(); i++) {
            creativeList.add(new VASTCreative((Element) list.item(i)));
        }
        list = ad.getElementsByTagName("Companion");
        for (int i = 0; i < list.getLength(); i++) {
            companionAdList.add(new VASTCompanionAd((Element) list.item(i), "CompanionClickThrough", "CompanionClickTracking"));
        }
        list = ad.getElementsByTagName("Extension");
        for (int i = 0; i < list.getLength(); i++) {
            // Only the direct children of each Extension are read, and the element-type check
            // skips the text and comment nodes between them.
            for (Node n = list.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    extension(n.getNodeName(), n.getTextContent().trim());
                }
            }
        }
    }

    /**
     * Unknown names are ignored. A name seen again overwrites the earlier value, because
     * extensions are read in document order.
     */
    private void extension(String name, String v) {
        AdMaterial m = extensionBean;
        switch (name) {
            case "Ky_EndHtml": m.endHtml = v; break;
            case "Ky_EndImage": m.bgImageUrl = v; break;
            case "Ky_EndIconUrl": m.endIconUrl = v; break;
            case "Ky_EndDesc": m.endSubTitle = v; break;
            case "Ky_EndTitle": m.endTitle = v; break;
            case "Ky_EndText": m.endButtonText = v; break;
            case "Ky_EndLink": m.endClickUrl = v; break;
            // A non-numeric value gives 0 instead of throwing.
            case "Ky_EndType": m.endAdType = number(v) == null ? 0 : number(v); break;
            case "Ky_EndUrl": m.endPageHtml = v; break;
            case "Ky_IconUrl": m.iconUrl = v; break;
            case "Ky_IconTitle": m.title = v; break;
            case "Ky_IconDesc": m.desc = v; break;
            case "Ky_IconStartTime": m.iconStartTime = number(v) == null ? 0 : number(v); break;
            case "Ky_IconEndTime": m.iconEndTime = number(v) == null ? 0 : number(v); break;
            case "Ky_IconButtonText": m.iconButtonText = v; break;
            case "Ky_HtmlHeader": m.htmlHeader = v; break;
            case "Ky_InstalledUrl": m.installReport = urls(v); break;
            case "Ky_DownloadStartUrl": m.downloadStartReport = urls(v); break;
            case "Ky_DownloadFinishedUrl": m.downloadedReport = urls(v); break;
            case "Ky_AdIconUrl": m.actionUrl = v; break;
            case "Ky_AdLogoUrl": m.adLogoUrl = v; break;
            case "Ky_AdAct": m.statusCode = number(v) == null ? 0 : number(v); break;
            case "Ky_AlType": m.status = number(v) == null ? 0 : number(v); break;
            case "Ky_DeepLink": m.deepLink = v; break;
            case "Ky_Gdt_conversion_link": m.gdtConversionLink = v; break;
        }
    }

    /** A report list written as "a,b" or as "[a, b]" (Arrays.toString); "null" or "" is none. */
    static String[] urls(String v) {
        // Strips one leading "[" and one trailing "]". For example, "[a, b]" becomes "a, b" and
        // splits to {"a", "b"}, and "a,b" gives the same result.
        v = v.replaceAll("^\\[|\\]$", "").trim();
        return v.isEmpty() || v.equals("null") ? null : v.split("\\s*,\\s*");
    }

    static String text(Element e, String tag) {
        NodeList list = e.getElementsByTagName(tag);
        // Takes only the first match, trimmed. An element that is present but empty gives "", not
        // null.
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }

    static List<String> texts(Element e, String tag) {
        List<String> out = new ArrayList<>();
        NodeList list = e.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            String s = list.item(i).getTextContent().trim();
            // Blank texts are dropped, so an empty Impression tag adds no URL.
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    static Integer number(String s) {
        try {
            // Anything Integer.valueOf rejects gives null; for example, "12px" or a null string
            // both give null.
            return Integer.valueOf(s.trim());
        } catch (Throwable t) {
            return null;
        }
    }

    /** "h:m:s" (or "h:m:s.mmm", or plain seconds) as whole seconds; "" when empty. */
    static String seconds(String s) {
        if (s == null || s.trim().isEmpty()) {
            return "";
        }
        int total = 0;
        for (String part : s.trim().split(":")) {
            // Each colon part multiplies the running total by 60 and drops its own fraction.
            // "01:02:03.5" gives (1*60+2)*60+3 = 3723, "90" gives 90, and a non-numeric part
            // throws NumberFormatException.
            total = total * 60 + (int) Float.parseFloat(part);
        }
        return String.valueOf(total);
    }

    public final List<VASTCreative> getCreativeList() { return creativeList; }

    public final AdMaterial getExtensionBean() { return extensionBean; }

    public final ArrayList<VASTCompanionAd> getCompanionAdList() { return companionAdList; }

    public final List<String> getErrorUrl() { return errorUrl; }

    public final List<String> getImpressions() { return impressions; }
}
