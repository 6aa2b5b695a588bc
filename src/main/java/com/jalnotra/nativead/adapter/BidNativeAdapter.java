/*
 * Turns each ad item passed to loadAds into a NativeAdView. For each item it picks a media type
 * and URL, then queues the icon, logo, image or video downloads on the shared AdUtils thread pool.
 * Each LoadImageTask caches its file and posts the path to ResultHandler on the main looper, which
 * hands it to the view. Show and click trackers are sent later through scheduleTrackers, and
 * action URLs are sent through trackUrls. initAdapter must run before loadAds, because the
 * download tasks post to the handler it creates.
 */
package com.jalnotra.nativead.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.AdProvider;
import com.jalnotra.ads.AdAdapter;
import com.jalnotra.callback.NativeAdCallback;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AdViewInfo;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;
import com.jalnotra.utils.HttpRequestTask;
import com.jalnotra.utils.NativeAdView;

import ad.nativeview.NativeInteractionAdapter;
import ad.nativeview.NativeViewBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class BidNativeAdapter extends AdAdapter {

	/**
	 * Replaced on every loadAds call with the list read from the bundle.
	 */
	public ArrayList<AdItem> ads;
	public AdNativeInteractionListener interactionListener;
	public ResultHandler handler;
	public NativeAdCallback adInterface = null;

	public static ArrayList<AdItem> getAds(BidNativeAdapter self) {
		return self.ads;
	}

	public static AgDataBean getAdBean(BidNativeAdapter self) {
		return self.adBean;
	}

	public static AdNativeInteractionListener getInteractionListener(BidNativeAdapter self) {
		return self.interactionListener;
	}

	public static ResultHandler getHandler(BidNativeAdapter self) {
		return self.handler;
	}

	@Override
	public void initAdapter(Context context) {
		AdUtils.log("initAdapter AdBIDNativeAdapter");
		// LoadImageTask sends every download result through this handler, so it must exist before
		// any view is built.
		handler = new ResultHandler();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadAds(Context context, Bundle bundle) {

		// The bundle must carry both entries: the loop dereferences the list at once, and
		// buildView dereferences the callback for its keys.
		adInterface = (NativeAdCallback) bundle.getSerializable("interface");
		ads = (ArrayList<AdItem>) bundle.getSerializable("adsBeanList");

		for (int i = 0; i < ads.size(); i++) {
			if (ads.get(i).getViewInfo() != null) {
				AdViewInfo info = ads.get(i).getViewInfo();

				// The item's interaction handler is copied onto its view info so that buildView's
				// video check can see it.
				if (ads.get(i).getInteractionHandler() != null)
					info.setInteractionHandler(ads.get(i).getInteractionHandler());

				// The returned view is not kept here; buildView stores it on the view info through
				// setNativeView.
				buildView(context, ads.get(i));
			} else {
				// Items without view info are left without a view, but they still go to
				// onAdsLoaded below with the rest of the list.
				ads.get(i).handleMissingView();
			}
		}

		super.onAdsLoaded(ads);
	}

	/**
	 * Media priority is video (type 3), then image (2), then backup image (1), then icon (1). For
	 * example, with no video and an empty image URL but a backup image, the view gets type 1 and
	 * the backup URL. If none is set, getInt gives 0 and "url" stays null.
	 */
	private NativeAdView buildView(Context context, AdItem ad) {
		try {
			Bundle bundle = new Bundle();
			AdViewInfo info = ad.getViewInfo();

			if (info.getInteractionHandler() != null && !TextUtils.isEmpty(info.getInteractionHandler().getVideoUrl())) {
				bundle.putInt("nativeType", 3);
				bundle.putString("url", info.getInteractionHandler().getVideoUrl());
			} else if (!TextUtils.isEmpty(info.getImageUrl())) {
				bundle.putInt("nativeType", 2);
				bundle.putString("url", info.getImageUrl());
			} else if (!TextUtils.isEmpty(info.getBackupImage())) {
				bundle.putInt("nativeType", 1);
				bundle.putString("url", info.getBackupImage());
			} else if (!TextUtils.isEmpty(info.getIconUrl())) {
				bundle.putInt("nativeType", 1);
				bundle.putString("url", info.getIconUrl());
			}
			// Title and subtitle are put into the bundle after the view exists, but the bundle
			// only reaches the view through setData or setVideoData below.
			NativeAdView adView = new NativeAdView(context, info.getAdId(), bundle.getInt("nativeType"), adInterface.getAppKey(), adInterface.getPosKey(), new NativeViewBridge(this, ad));
			bundle.putString("title", info.getTitle());
			bundle.putString("subTitle", info.getDesc());

			// The static pool is created lazily and rebuilt once terminated; trackUrls and
			// scheduleTrackers repeat the same check.
			if (AdUtils.threadPool == null || AdUtils.threadPool.isTerminated()) {
				AdUtils.threadPool = Executors.newScheduledThreadPool(4);
			}
			// Each download carries a type number that ResultHandler passes to setMediaPath as the
			// slot: 1 for this icon, 0 for the logo, 2 for the main image and 3 for video.
			if (!TextUtils.isEmpty(info.getReportUrl())) {
				bundle.putString("adIcon", info.getReportUrl());
				AdUtils.threadPool.execute(new LoadImageTask(adView, info.getReportUrl(), 1));
			}
			if (!TextUtils.isEmpty(info.getShareUrl())) {
				bundle.putString("adLogo", info.getShareUrl());
				AdUtils.threadPool.execute(new LoadImageTask(adView, info.getShareUrl(), 0));
			}

			// For video, the handler's title and description replace the ones set above before the
			// bundle goes to setVideoData.
			if (info.getInteractionHandler() != null && !TextUtils.isEmpty(info.getInteractionHandler().getVideoUrl())) {
				AdUtils.threadPool.execute(new LoadImageTask(adView, info.getInteractionHandler().getVideoUrl(), 3));
				bundle.putString("title", info.getInteractionHandler().getTitle());
				bundle.putString("subTitle", info.getInteractionHandler().getDesc());
				adView.setVideoData(bundle);

			} else {
				// Downloads the URL chosen at the top; when no media URL was found, this URL is
				// null.
				AdUtils.threadPool.execute(new LoadImageTask(adView, bundle.getString("url"), 2));
				adView.setData(bundle);
			}

			info.setNativeView(adView);
			return adView;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	@Override
	public View getAdView() {
		return null;
	}

	/**
	 * extras[0] must be a View, used only for its Context, and extras[1] must be the AdItem; click
	 * trackers (action 1) are scheduled before the event is reported.
	 */
	public void reportViewClicked(Object... extras) {
		AdItem info = (AdItem) extras[1];
		scheduleTrackers(info, 1);
		AdProvider.reportEvent(((View) extras[0]).getContext(), info, info.getAdType());
	}

	@Override
	public void bindView(Object adItem, ViewGroup adContainer) {
	}

	@Override
	public void bindClickView(Object adItem, ViewGroup adContainer, List<View> clickViews) {
		for (View v : clickViews) {
			// Each click view gets its own listener, and all of them share the same ad object.
			v.setOnClickListener(new AdClickListener(adItem));
		}
	}

	public void reportViewShown(Object... extras) {
		// extras[1] must be the AdItem; action 0 schedules its show trackers.
		AdItem info = (AdItem) extras[1];
		scheduleTrackers(info, 0);
	}
	
	/**
	 * Bound to the main looper, so setMediaPath runs on the UI thread although the downloads run
	 * on pool threads.
	 */
	public final class ResultHandler extends Handler {

		public ResultHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			// A missing type reads as 0; only a finished video (type 3) also tells the listener
			// that the view has been rendered.
			if (bundle.getInt("type", 0) == 3) {
				((NativeAdView) msg.obj).setMediaPath(3, bundle.getString("path", null));
				if (interactionListener != null)
					interactionListener.onNativeViewRendered((NativeAdView) msg.obj);
			} else
				((NativeAdView) msg.obj).setMediaPath(bundle.getInt("type", 0), bundle.getString("path", null));

		}
	}
	
	public final class AdClickListener implements View.OnClickListener {
		public Object adObject;

		public AdClickListener(Object adItem) {
			adObject = adItem;
		}

		@Override
		public void onClick(View v) {
			// An exception from reporting or handleClick is only logged, so the listener call
			// after it is skipped.
			try {
				if (adBean != null)
					AdProvider.reportClick(adBean.getRawData());

				handleClick(v, adObject);

				if (interactionListener != null)
					interactionListener.onNativeViewClicked(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void handleAdAction(Context context, AdItem ad, int actionType) {
		// Types 1, 2 and 3 send the impression, click and video-start URLs. Types 4 and 6 pass
		// null, so trackUrls returns at once, and any other value does nothing.
		switch (actionType) {
		case 1:
			trackUrls(context, ad, actionType, ad.getImpressionUrls());
			break;
		case 2:
			trackUrls(context, ad, actionType, ad.getClickUrls());
			break;
		case 3:
			trackUrls(context, ad, actionType, ad.getVideoStartUrls());
			break;
		case 4:
		case 6:
			trackUrls(context, ad, actionType, (String[]) null);
			break;
		}
	}

	public static void trackUrls(final Context ctx,AdItem beanItem, int urlType, final String... urls) {
		if (urls == null || urls.length == 0) {
			return;
		}
		try {
			for (int i = 0; i < urls.length; i++) {
				if (AdUtils.threadPool == null || AdUtils.threadPool.isTerminated()) {
					AdUtils.threadPool = Executors.newScheduledThreadPool(4);
				}
				// Each URL gets parameters with zero width and height, with the two flags set only
				// for type 3 or type 6, and goes out as a GET. An exception stops the URLs not yet
				// sent.
				final String url = AdProvider.appendParams(urls[i], AdProvider.buildParams(ctx, 0, 0, 
						urlType == 3, urlType == 6,beanItem));
				AdUtils.threadPool.execute(new HttpRequestTask("", url, "GET"));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void scheduleTrackers(AdItem beanItem, int actionType) {
		if (beanItem == null) {
			return;
		}
		try {
			if (AdUtils.threadPool == null || AdUtils.threadPool.isTerminated()) {
				AdUtils.threadPool = Executors.newScheduledThreadPool(4);
			}
			// Only action 0 (show) and action 1 (click) select a tracker map; any other value
			// sends nothing.
			HashMap<String, String[]> adMap = null;

			if (actionType == 0)
				adMap = beanItem.getShowTrackers();
			else if (actionType == 1)
				adMap = beanItem.getClickTrackers();

			if (adMap != null) {
				// map keys are the delays in seconds before each tracker is sent
				Set<String> keys = adMap.keySet();
				String[] keyArr = keys.toArray(new String[keys.size()]);

				for (int i = 0; i < keyArr.length; i++) {
					String[] arrByTime = adMap.get(keyArr[i]);
					for (int j = 0; j < arrByTime.length; j++) {
						if (arrByTime[j] != null && arrByTime[j].length() != 0) {
							// Each URL is delayed by its key in seconds: a key "5" with two
							// non-empty URLs sends both five seconds later. A non-numeric key
							// throws, and the catch below drops the trackers not yet scheduled.
							AdUtils.threadPool.schedule(new HttpRequestTask("", AdProvider.appendParams(arrByTime[j], AdProvider.buildParams(AdUtils.getActivity(),
									beanItem.getAdWidth(), beanItem.getAdHeight(), 
									false, false, beanItem)), "GET"), Integer.valueOf(keyArr[i]).intValue(),
									TimeUnit.SECONDS);
						}
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs on the pool: it caches the URL to a file and posts the path, the slot type and the
	 * target view to ResultHandler.
	 */
	public final class LoadImageTask implements Runnable {

		public NativeAdView ad;
		public String url;
		public int type;

		public LoadImageTask(NativeAdView nativeAdView, String url, int type) {
			this.ad = nativeAdView;
			this.url = url;
			this.type = type;
		}

		@Override
		public void run() {
			String path = (String) AdUtils.cacheFile(ad.getContext(), url, 1);

			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.obj = ad;
			bundle.putString("path", path);
			bundle.putInt("type", type);
			msg.setData(bundle);

			handler.sendMessage(msg);
		}

	}

	@Override
	public void setInteractionListener(Object adView, AdNativeInteractionListener listener) {
		// The listener is stored even when no view is given, so ResultHandler can still report
		// later video renders.
		this.interactionListener = listener;
		
		if (adView == null)
			return;
		
		NativeAdView nativeAdView = (NativeAdView) adView;
		nativeAdView.setAdListener(new NativeInteractionAdapter(listener));
	}


}
