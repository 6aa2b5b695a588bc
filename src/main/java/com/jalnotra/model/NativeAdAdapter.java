/*
 * Presents one ad from an underlying ad network as a NativeAd: setters fill the display fields,
 * adObject holds the network's own ad object, adHandler is the AdAdapter that acts on it, and type
 * is a code string that picks per-network behaviour. Render, video and listener calls forward to
 * adHandler, so adHandler and adObject must both be set first; the render and video methods
 * forward nothing while adObject is null. reportImpression sends adBean's track URL through
 * AdProvider.report and then tells the network, choosing the path by type. Report and listener
 * methods catch every Throwable and only print it.
 */
package com.jalnotra.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.XAdNativeResponse;
import com.jalnotra.AdProvider;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.nativead.adapter.BidNativeAdapter;
import com.jalnotra.open.NativeAd;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;

import java.util.List;

public final class NativeAdAdapter implements NativeAd {

	/**
	 * Optional source of the impression tracking URL; reportImpression skips that report when it
	 * is null but still notifies the network.
	 */
	public AgDataBean adBean;

	/**
	 * Compared with equals in reportImpression, reportClick and setInteractionListener, so calling
	 * those before setType throws NullPointerException, which their catch blocks print.
	 */
	public String type;

	/**
	 * Branches cast adObject to the class their network uses, AdItem for video progress and
	 * XAdNativeResponse for type 1007, so holding another class makes that cast throw
	 * ClassCastException.
	 */
	public Object adObject;

	public String iconUrl;

	public String title;

	public String adImage;

	public List<String> imageList;

	public String adIcon;

	public String adFlagIcon;

	public String adFlagLogo;

	public int adType;

	public String videoUrl;

	public String preImgUrl;

	public String engHtmlUrl;

	public String endHtml;

	public int duration;

	public View nativeView;

	public AdAdapter adHandler;

	/**
	 * 0 means no suffix: reportImpression appends "&sufid=" plus the value only when it is
	 * non-zero.
	 */
	public int sufId;

	public int iconWidth;

	public int iconHeight;

	public int imageWidth;

	public int imageHeight;

	public String secDescription;

	public String downloadAppName;

	public String advertiser;

	public final void setAdvertiser(String advertiser) {
		this.advertiser = advertiser;
	}

	public final void setSufId(int sufId) {
		this.sufId = sufId;
	}

	public final void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public final void setDownloadAppName(String downloadAppName) {
		this.downloadAppName = downloadAppName;
	}

	public final void setAdBean(AgDataBean adBean) {this.adBean = adBean;}

	public final void setAdIcon(String adIcon) {
		this.adIcon = adIcon;
	}

	public final void setAdFlagIcon(String adFlagIcon) {
		this.adFlagIcon = adFlagIcon;
	}

	public final void setAdFlagLogo(String adFlagLogo) {
		this.adFlagLogo = adFlagLogo;
	}

	public final void setSecDescription(String secDescription) {
		this.secDescription = secDescription;
	}

	public final void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public final void setPreImgUrl(String preImgUrl) {
		this.preImgUrl = preImgUrl;
	}

	public final void setEndHtml(String endHtml) {
		this.endHtml = endHtml;
	}

	public final void setEngHtmlUrl(String engHtmlUrl) { this.engHtmlUrl = engHtmlUrl; }

	public final void setAdHandler(AdAdapter adHandler) { this.adHandler = adHandler;}

	public final void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public final void setNativeView(View nativeView) {
		this.nativeView = nativeView;
	}

	public final void setAdObject(Object adObject) {
		this.adObject = adObject;
	}

	@Override
	public final String getAdFlagIcon() {
		return adFlagIcon;
	}

	@Override
	public final String getAdFlagLogo() {
		return adFlagLogo;
	}

	@Override
	public final String getAdIcon() {
		return adIcon;
	}

	@Override
	public final String getAdImage() {
		return adImage;
	}

	@Override
	public final int getAdType() {
		return adType;
	}

	@Override
	public final int getDuration() {
		return duration;
	}

	@Override
	public final String getEndHtml() {
		return endHtml;
	}

	@Override
	public final String getEngHtmlUrl() {
		return engHtmlUrl;
	}

	@Override
	public final int getIconHieght() {
		return iconHeight;
	}

	@Override
	public final String getIconUrl() {
		return iconUrl;
	}

	@Override
	public final int getIconWidth() {
		return iconWidth;
	}

	@Override
	public final int getImageHeight() {
		return imageHeight;
	}

	@Override
	public final List<String> getImageList() {
		return imageList;
	}

	@Override
	public final int getImageWidth() {
		return imageWidth;
	}

	@Override
	public final View getNativeView() {
		return nativeView;
	}

	@Override
	public final String getPreImgUrl() { return preImgUrl; }

	@Override
	public final String getSec_description() {
		return secDescription;
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final String getVideoUrl() {
		return videoUrl;
	}

	@Override
	public final String getdAppName() {
		return downloadAppName;
	}

	@Override
	public final void renderNativeAd(ViewGroup viewGroup, List<View> clickViews) {

		AdUtils.logInfo("renderNativeAd");
		// Logging viewGroup.toString() comes before the adObject check, so a null viewGroup throws
		// NullPointerException even when there is nothing to render.
		AdUtils.logInfo(viewGroup.toString());
		if (adObject != null) {
			adHandler.renderNativeAd(adObject, viewGroup, clickViews);
		}
	}

	@Override
	public final void renderVideoAd(ViewGroup viewgroup) {

		AdUtils.logInfo("renderNativeAd");
		// As in renderNativeAd, a null viewgroup throws here before adObject is checked.
		AdUtils.logInfo(viewgroup.toString());
		if (adObject != null) {
			adHandler.renderVideoAd(adObject, viewgroup);
		}
	}

	@Override
	public final void reportClick(View view, int width, int height) {
		try {
			if (adObject == null) {
				AdUtils.logInfo("object is null");
				return;
			}
			if (type.equals("1006")) {

			} else if (type.equals("9999")) {

			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void reportImpression(View view) {
		try {
			AdUtils.logInfo("reportImpression22");
			if (adObject == null) {
				AdUtils.logInfo("object is null");
				return;
			}
			if (type.equals("1006")) {

			} else if (type.equals("9999")) {
				if(null != adBean) {
					// With sufId 3 the track URL T is reported as T + "&sufid=3"; with sufId 0 it
					// is T unchanged. The report goes to AdProvider.report before adHandler is
					// cast to BidNativeAdapter, so it is already sent if that cast fails.
					AdProvider.report(adBean.getTrackUrl() + (sufId == 0 ? "" : "&sufid=" + sufId));
				}
				((BidNativeAdapter) adHandler).reportViewShown(view, adObject);

			} else if (type.equals("1007")) {
				if (null != adBean) {
					// The same report is sent before adObject is cast to XAdNativeResponse and
					// recordImpression(view) is called, so a failed cast still leaves the tracking
					// report passed to AdProvider.report.
					AdProvider.report(adBean.getTrackUrl() + (sufId == 0 ? "" : "&sufid=" + sufId));
				}
				((XAdNativeResponse) adObject).recordImpression(view);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void reportVideoStatus(Context mContext, int progress) {

		try {
			if (adObject != null) {
				// progress is passed through unchecked, with adObject handed to trackUrls as an
				// AdItem.
				adHandler.trackUrls(mContext, (AdItem) adObject, progress);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	public final void setAdType(int adType) {
		this.adType = adType;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public final void setInteractionListener(AdNativeInteractionListener listener) {

        try {
            if (listener != null) {
				// Type 9999 ads bind the listener to nativeView, all others to adObject; a null
				// listener makes no call to adHandler.
				adHandler.bindListener((type.equals("9999") ? nativeView : adObject), listener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	@Override
	public final void videoResume() {

		// videoResume and videoStop do nothing while adObject is null and have no catch, so a null
		// adHandler with a non-null adObject throws NullPointerException to the caller.
		if (adObject != null) {
			adHandler.resumeVideo(adObject);
		}
	}

	@Override
	public final void videoStop() {
		if (adObject != null) {
			adHandler.stopVideo(adObject);
		}
	}

	public final void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public final void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public final void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
}
