/*
 * Parses a VAST string, following redirects through each document's ad tag URI element, and splits
 * the collected XML into one document per Ad before turning each into a model. parseVast clears
 * the shared mergedXml buffer and calls processString, which starts the recursive
 * processWrapperStream. Only when that returns 0 does it sort ads into wrapperModel or validated
 * inlineModels. The returned int is a status: 0 success, 2 a redirect URL could not be opened, 3 a
 * document failed to parse or no Ad was found, 5 no inline ad passed validation, 6 too many
 * redirects.
 */
package com.jalnotra.video.vast.parser;

import com.jalnotra.core.vast.VastStringUtils;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.XmlUtils;
import com.jalnotra.video.vast.model.VASTModel;
import com.jalnotra.video.vast.model.VastElement;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public final class VastParser {

	public StringBuilder mergedXml = new StringBuilder(500);
	/**
	 * inlineModels is reset at the start of every parseVast, but wrapperModel is only replaced
	 * once splitting succeeds, so after a call returning 2 or 6 it still holds the previous run's
	 * list.
	 */
	public ArrayList<VASTModel> wrapperModel, inlineModels;
	public VastListener listener;

	public VastParser(VastListener listener) {
		this.listener = listener;
	}

	public final int parseVast(String vastDoc) {
		AdUtils.log("process");
		inlineModels = null;
		mergedXml.setLength(0);
		int ret = processString(vastDoc, 0);
		if (ret == 0) {
			ArrayList<Document> ads = new ArrayList<Document>();
			Document d;
			String string = mergedXml.toString();
			// split the merged XML into one document per <Ad> element
			Pattern pat = Pattern.compile("<Ad[>| ]");
			// The character class matches '>', '|' or a space after "<Ad", so <Ad> and <Ad id="1">
			// start an ad while <AdSystem> and <AdTitle> do not.
			Matcher mat = pat.matcher(string);
			int adStart;
			int adEnd = 0;
			// Each search resumes at the previous "</Ad>", which the pattern cannot match; the
			// substring stops before that tag, so it is appended back to close the piece.
			while (mat.find(adEnd)) {
				adStart = mat.start();
				adEnd = string.indexOf("</Ad>", adStart);
				String adString = string.substring(adStart, adEnd);
				adString = adString + "</Ad>";
				AdUtils.log(adString);
				d = XmlUtils.stringToDocument(adString);
				ads.add(d);
			}
			try {
				inlineModels = new ArrayList<VASTModel>();
				wrapperModel = new ArrayList<VASTModel>();
				VASTModel model;
				for (int i = 0; i < ads.size(); i++) {
					// Ads carrying an ad tag URI become wrapper models without validation; the
					// rest must pass VastStringUtils.validateModel to be listed as inline.
					if (isWrapperDocument(ads.get(i))) {
						model = new VASTModel(ads.get(i), true);
						wrapperModel.add(model);
						continue;
					}
					model = new VASTModel(ads.get(i), false);
					if (VastStringUtils.validateModel(model, listener))
						inlineModels.add(model);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
			// A Throwable during model building is only printed, so this status reflects whatever
			// inline models were added before it.
			if (ads.isEmpty())
				ret = 3;
			else if (inlineModels.isEmpty())
				ret = 5;
		}
		return ret;
	}

	private int processString(String vastDoc, int numberOfURIs) {
		InputStream stream = null;
		try {
			stream = new ByteArrayInputStream(vastDoc.getBytes(Charset.defaultCharset().name()));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return processWrapperStream(stream, 0);
	}

	private int processWrapperStream(InputStream documentString, int number) {
		AdUtils.log("processUri");
		// Levels 0 to 4 are parsed; a fifth redirect's stream is closed unread and the chain ends
		// with status 6.
		if (number >= 5) {
			AdUtils.log("VAST wrapping exceeded max limit of 5");
			try {
				documentString.close();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return 6;
		}
		Document doc = parseDocument(documentString);
		try {
			documentString.close();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (doc == null)
			return 3;
		AdUtils.log("About to merge doc into main doc.");
		String mergedString = XmlUtils.xmlToString(doc.getElementsByTagName("VAST").item(0));
		// Each level is appended to the buffer, which parseVast empties at its start.
		mergedXml.append(mergedString);
		AdUtils.log("Merge successful.");
		NodeList tagURINodes = doc.getElementsByTagName(VastElement.vastAdTagURI.getValue());
		// A document without a tag URI element ends the chain with success; otherwise only the
		// first such element is followed.
		if (tagURINodes == null || tagURINodes.getLength() == 0)
			return 0;
		AdUtils.log("Doc is a wrapper. ");
		String wrapperURL = XmlUtils.getElementValue(tagURINodes.item(0));
		AdUtils.log("Wrapper URL: " + wrapperURL);
		InputStream stream = null;
		try {
			URL url = new URL(wrapperURL);
			stream = url.openStream();
		} catch (Throwable ex) {
			ex.printStackTrace();
			return 2;
		}
		return processWrapperStream(stream, number + 1);
	}

	public final ArrayList<VASTModel> getInlineModels() {
		return this.inlineModels;
	}

	public final ArrayList<VASTModel> getWrapperModels() {
		return this.wrapperModel;
	}

	/**
	 * Any failure, from factory setup to parsing, is printed and yields null, which
	 * processWrapperStream reports as status 3.
	 */
	public static Document parseDocument(InputStream stream) {
		AdUtils.log("About to create doc from InputStream");
		Document doc = null;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// refuse external entities where the parser supports these features
			setFeatureIfSupported(dbf, XMLConstants.FEATURE_SECURE_PROCESSING, true);
			setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-general-entities", false);
			setFeatureIfSupported(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
			setFeatureIfSupported(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			try {
				dbf.setXIncludeAware(false);
			} catch (Throwable ignored) {
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(stream);
			doc.getDocumentElement().normalize();
			AdUtils.log("Doc successfully created.");
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return doc;
	}

	/**
	 * Each feature is set on its own, so one the factory rejects is skipped without stopping the
	 * others.
	 */
	private static void setFeatureIfSupported(DocumentBuilderFactory dbf, String feature, boolean value) {
		try {
			dbf.setFeature(feature, value);
		} catch (Throwable ignored) {
		}
	}

	/**
	 * Returns false both when no tag URI element exists and when the lookup throws.
	 */
	public static boolean isWrapperDocument(Document doc) {
		try {
			NodeList tagURINodes = doc.getElementsByTagName(VastElement.vastAdTagURI.getValue());
			if (tagURINodes != null && tagURINodes.getLength() != 0) {
				return true;
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
}
