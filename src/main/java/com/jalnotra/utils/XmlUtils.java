/*
 * Converts between VAST XML text and DOM. Text becomes a Document through
 * VastParser.parseDocument, a node is written back to markup, and a node's text is read trimmed.
 */
package com.jalnotra.utils;

import com.jalnotra.video.vast.parser.VastParser;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/** DOM helpers of the VAST parser. */
public final class XmlUtils {
    public static Document stringToDocument(String xml) {
        // The string is encoded as UTF-8 bytes before parsing, so the parser reads the same bytes
        // whatever the platform's default charset is.
        return VastParser.parseDocument(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /** The node as XML text without a declaration, so that several can be joined; null on failure. */
    public static String xmlToString(Node node) {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter out = new StringWriter();
            t.transform(new DOMSource(node), new StreamResult(out));
            return out.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getElementValue(Node node) {
        // A null node gives null rather than throwing; otherwise all of its descendant text is
        // joined and then trimmed.
        return node == null ? null : node.getTextContent().trim();
    }
}
