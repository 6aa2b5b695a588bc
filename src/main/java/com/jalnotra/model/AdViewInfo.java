/*
 * Carries what is needed to show one ad: image and icon URLs with their pixel sizes, title,
 * description, advertiser, ids and links, plus a click handler and an Android View. Fields are
 * public and the accessors only assign or return them; sizes start at 0 and every reference field
 * at null.
 */
package com.jalnotra.model;

import android.view.View;

import java.io.Serializable;

/**
 * Render data for a single ad, including a live View (transient: a View is neither serialised
 * nor parsed from the ad server's answer).
 */
public final class AdViewInfo implements Serializable {
	public String iconUrl = null;

	/**
	 * Sizes are ints starting at 0, so a getter returns 0, never null, before its size is set.
	 */
	public int iconWidth = 0;

	public int iconHeight = 0;

	public String backupImage = null;

	public String imageUrl = null;

	public int imageWidth = 0;

	public int imageHeight = 0;

	public String title = null;

	public String advertiser;

	public String desc = null;

	public String deepLink = null;

	public String adId = null;

	/**
	 * Being transient, this is skipped by serialization, so an instance that went through
	 * serialization and back has a null nativeView and needs a fresh setNativeView.
	 */
	public transient View nativeView;

	public String shareUrl = null;

	public String reportUrl = null;

	/**
	 * Not transient, so serializing this object also serializes the handler; if the handler's
	 * runtime class is not Serializable, writing the object throws NotSerializableException.
	 */
	public AdClickHandler interactionHandler = null;

	public final void setInteractionHandler(AdClickHandler interactionHandler) {
		this.interactionHandler = interactionHandler;
	}

	public final AdClickHandler getInteractionHandler() { return interactionHandler;}

	public final void setDesc(String desc) {this.desc = desc;}

	public final void setAdvertiser(String advertiser) {
		this.advertiser = advertiser;
	}

	public final void setBackupImage(String backupImage) {
		this.backupImage = backupImage;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final void setReportUrl(String reportUrl) {this.reportUrl = reportUrl;}

	public final void setDeepLink(String deepLink) {this.deepLink = deepLink;}

	public final void setNativeView(View nativeView) {
		this.nativeView = nativeView;
	}

	public final String getAdvertiser() {
		return advertiser;
	}

	public final int getIconHeight() {
		return iconHeight;
	}

	public final String getBackupImage() {
		return backupImage;
	}

	public final String getShareUrl() { return shareUrl; }

	public final String getReportUrl() { return reportUrl; }

	public final String getDeepLink() { return deepLink;}

	public final String getAdId() {
		return adId;
	}

	public final String getDesc() {
		return desc;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final int getIconWidth() {
		return iconWidth;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public final View getNativeView() {
		return nativeView;
	}

	public final String getTitle() {
		return title;
	}

	public final void setAdId(String adId) {
		this.adId = adId;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public final void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public final void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
