/*
 * Holds one ad's creative, landing and app-download details as a serializable bean whose public
 * fields also have getters and setters, so writing a field directly or through its setter has the
 * same effect. No method checks or converts a value: file size, download count and rating stay as
 * text exactly as set. Only getDisplayStart and getDisplayDuration derive anything, both from the
 * end card's icon timing fields. status and statusCode start at 0, the int end-card fields at 0,
 * and every other field at null.
 */
package com.jalnotra.model;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class's members, so adding or
 * changing fields or methods makes instances serialized before the change fail to deserialize.
 */
public final class AdMaterial implements Serializable {

	public String landingUrl;

	public String adLogoUrl;

	public String actionUrl;

	public String iconUrl;

	public String title;

	public String appPackage;

	/**
	 * Kept as a String rather than a number, so whatever text is set comes back unchanged and
	 * readers parse it themselves; downloadCount and rating work the same way.
	 */
	public String fileSize;

	public String downloadCount;

	public String rating;

	public String developer;

	public String permissionUrl;

	public String privacyUrl;

	public String intro;

	public String adTag;

	public String desc;

	public String ctaText;

	/**
	 * imgWidth and imgHeight are boxed and start null, so unboxing getImgWidth() or getImgHeight()
	 * into an int before either is set throws NullPointerException.
	 */
	public Integer imgWidth;

	public Integer imgHeight;

	public String deepLink;

	/**
	 * status and statusCode start at 0 rather than null, so their getters return null only after
	 * null is explicitly written to them.
	 */
	public Integer status = 0;

	public Integer statusCode = 0;

	/**
	 * The array setters store the caller's array and the getters hand back that same array, so
	 * changing an element through either side changes what this object holds.
	 */
	public String[] thumbnails;

	public String[] screenshots;

	public String[] keywords;

	/**
	 * Boxed and null until set, so getClickType() can return null.
	 */
	public Integer clickType;

	public final void setClickType(Integer clickType) {
		this.clickType = clickType;
	}

	public final void setImgWidth(Integer imgWidth) {
		this.imgWidth = imgWidth;
	}

	public final void setImgHeight(Integer imgHeight) {
		this.imgHeight = imgHeight;
	}

	public final void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public final void setAdLogoUrl(String adLogoUrl) {
		this.adLogoUrl = adLogoUrl;
	}

	public final Integer getStatus() {return status;}

	public final String getActionUrl() {
		return actionUrl;
	}

	public final String[] getKeywords() {
		return keywords;
	}

	public final String[] getScreenshots() {return screenshots;}

	public final String[] getThumbnails() {
		return thumbnails;
	}

	public final void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public final void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public final void setDeepLink(String deepLink) {
		this.deepLink = deepLink;
	}

	public final void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public final void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public final void setRating(String rating) {
		this.rating = rating;
	}

	public final void setDeveloper(String developer) {
		this.developer = developer;
	}

	public final void setPermissionUrl(String permissionUrl) {
		this.permissionUrl = permissionUrl;
	}

	public final void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public final void setIntro(String intro) {
		this.intro = intro;
	}

	public final void setDesc(String desc) {
		this.desc = desc;
	}

	public final void setCtaText(String ctaText) {
		this.ctaText = ctaText;
	}

	public final void setAdTag(String adTag) {
		this.adTag = adTag;
	}

	public final Integer getStatusCode() {
		return statusCode;
	}

	public final String getAppPackage() {
		return appPackage;
	}

	public final String getLandingUrl() {
		return landingUrl;
	}

	public final Integer getClickType() {
		return clickType;
	}

	public final String getDeepLink() {
		return deepLink;
	}

	public final String getFileSize() {
		return fileSize;
	}

	public final String getDownloadCount() {
		return downloadCount;
	}

	public final String getRating() {
		return rating;
	}

	public final String getDeveloper() {
		return developer;
	}

	public final String getPermissionUrl() {
		return permissionUrl;
	}

	public final String getPrivacyUrl() {
		return privacyUrl;
	}

	public final String getIntro() {
		return intro;
	}

	public final Integer getImgWidth() {
		return imgWidth;
	}

	public final Integer getImgHeight() {
		return imgHeight;
	}

	public final void setStatus(Integer status) {
		this.status = status;
	}

	public final String getCtaText() {
		return ctaText;
	}

	public final String getAdTag() {
		return adTag;
	}

	public final void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}

	public final void setScreenshots(String[] screenshots) {
		this.screenshots = screenshots;
	}

	public final String getAdLogoUrl() {
		return adLogoUrl;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final String getTitle() {
		return title;
	}

	public final void setThumbnails(String[] thumbnails) {
		this.thumbnails = thumbnails;
	}

	public final void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	// the VAST extension (Ky_*) of a video ad: its end card, end page and download reports
	public String endHtml, endPageHtml, endClickUrl, htmlHeader, endIconUrl, bgImageUrl, iconButtonText, endTitle, endSubTitle, endButtonText, gdtConversionLink;
	/**
	 * These ints start at 0 and, like the end-card strings and report arrays, have getters but no
	 * setters, so they are filled by writing the fields directly.
	 */
	public int endAdType, iconStartTime, iconEndTime;
	public String[] downloadStartReport, downloadedReport, installReport;

	public final int getEndAdType() { return endAdType; }
	public final String getEndHtml() { return endHtml; }
	public final String getEndPageHtml() { return endPageHtml; }
	public final String getEndClickUrl() { return endClickUrl; }
	public final String getHtmlHeader() { return htmlHeader; }
	public final String getEndIconUrl() { return endIconUrl; }
	public final String getBgImageUrl() { return bgImageUrl; }
	public final String getIconButtonText() { return iconButtonText; }
	public final int getIconStartTime() { return iconStartTime; }
	public final int getIconEndTime() { return iconEndTime; }
	public final String getEndTitle() { return endTitle; }
	public final String getEndSubTitle() { return endSubTitle; }
	public final String getEndButtonText() { return endButtonText; }
	public final String[] getDownloadStartReport() { return downloadStartReport; }
	public final String[] getDownloadedReport() { return downloadedReport; }
	public final String[] getInstallReport() { return installReport; }
	public final String getGdtConversionLink() { return gdtConversionLink; }
	/** the end card's display window over the video, in seconds */
	public final Integer getDisplayStart() { return iconStartTime; }
	/**
	 * Subtracts start from end without a check: iconStartTime 5 and iconEndTime 15 give 10, both
	 * unset give 0, and an end before the start gives a negative duration.
	 */
	public final Integer getDisplayDuration() { return iconEndTime - iconStartTime; }
}
