/*
 * Adapts the imported unified native ad SDK to AdAdapter. loadAds checks that the SDK classes
 * exist, initialises the SDK with the app id and requests the callback's ad count for the position
 * id. The SDK answers asynchronously in onADLoaded, where each ad is converted to a map for
 * onAdsLoaded, or in onNoAD, which reports onAdFailed. bindView and bindClickView then attach a
 * media view and the click area to each item, and the resume and stop calls forward to the SDK
 * item.
 */
package com.jalnotra.nativead.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnotra.ads.AdAdapter;
import com.jalnotra.model.AgDataBean;
import com.jalnotra.callback.NativeAdCallback;
import com.jalnotra.open.interfaces.AdNativeInteractionListener;
import com.jalnotra.utils.AdUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import ad.nativeview.GdtEventListener;
import ad.nativeview.NativeVideoLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GdtNativeAdapter extends AdAdapter implements NativeADUnifiedListener {
	/**
	 * Holds only the items from the latest onADLoaded, so indexOfItem returns -1 for items from
	 * earlier loads.
	 */
	public ArrayList<NativeUnifiedADData> nativeAdDataList = new ArrayList<NativeUnifiedADData>();
	public NativeAdContainer adContainer;
	public NativeAdCallback adInterface;


	public int indexOfItem(Object adItem) {
		return nativeAdDataList.indexOf(adItem);
	}

	public static int getItemIndex(GdtNativeAdapter self, Object adItem) {
		return self.indexOfItem(adItem);
	}

	public static AgDataBean getAdBean(GdtNativeAdapter self) {
		return self.adBean;
	}

	@Override
	public void initAdapter(Context context) {

		
		AdUtils.log("initAdapter AdGDTNativeAdapter2");
		
		// Until initAdapter runs, getAdView returns null.
		adContainer = new NativeAdContainer(context);

	}
	
	@Override
	public void loadAds(Context context, Bundle bundle) {

		try {

			// Checking by name first lets a missing SDK be reported through onAdFailed instead of
			// failing when its classes load; the catch below reports the same message for any
			// other failure.
			if (!AdUtils.isClassAvailable("com.qq.e.ads.nativ.NativeUnifiedADData")) {
				onAdFailed("com.qq.e.ads.nativ.NativeUnifiedADData not found");
				return;
			}

			String appId = bundle.getString("appId");
			String posId = bundle.getString("posId");
			adInterface = (NativeAdCallback) bundle.getSerializable("interface");
			
			GDTADManager.getInstance().initWith(context, appId);
			
			NativeUnifiedAD adManager = new NativeUnifiedAD(context, posId, this);
			// set parameters for video as needed, before loadData so the requested ads use them
			adManager.setVideoPlayPolicy(1);
			adManager.setVideoADContainerRender(1);

			// The results arrive later in onADLoaded or onNoAD, not from this call.
			adManager.loadData(adInterface.getAdCount());
			
		} catch (Throwable e) {
			e.printStackTrace();
			onAdFailed("com.qq.e.ads.nativ.NativeUnifiedADData not found");
		}

	}

	@Override
	public View getAdView() {
		return adContainer;
	}

	/**
	 * Pattern types map 1→1, 2→3, 3→2 and 4→1, and any other value keeps adType 0. On an exception
	 * it returns null, and nativeAdDataList may then hold only part of the batch.
	 */
	private List<HashMap<String, Object>> toAdMaps(List<NativeUnifiedADData> dataList) {
		List<HashMap<String, Object>> results = new ArrayList<HashMap<String, Object>>();
		try {
			// Cleared first so that index lookups refer only to this batch.
			nativeAdDataList.clear();
			for (int i = 0; i < dataList.size(); i++) {
				NativeUnifiedADData adData = dataList.get(i);
				HashMap<String, Object> m = new HashMap<String, Object>();
				m.put("agDataBean", adBean);
				m.put("title", adData.getTitle());
				m.put("iconUrl", adData.getIconUrl());
				m.put("description", adData.getDesc());
				m.put("imageUrl", adData.getImgUrl());
				int tempAdType = 0;

				int gdtAdType = adData.getAdPatternType();
				AdUtils.log("gdt adtype =" + gdtAdType);

				switch (gdtAdType) {
				case 1:
					tempAdType = 1;
					break;
				case 2:
					tempAdType = 3;
					break;
				case 3:
					tempAdType = 2;
					break;
				case 4:
					tempAdType = 1;
					break;
				}

				m.put("adType", tempAdType);
				if (adData.getImgList() != null) {
					// "imageList" is present only when the SDK returns a list.
					m.put("imageList", adData.getImgList());
				}
				m.put("adItem", adData);
				results.add(m);
				// Every converted item is also kept in nativeAdDataList, which holds the last
				// load's items only.
				nativeAdDataList.add(adData);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		return results;
	}

	@Override
	public void onADLoaded(List<NativeUnifiedADData> dataList) {
		try {
			// An exception thrown by the base callback is only logged, so neither success nor
			// failure is reported again.
			super.onAdsLoaded(toAdMaps(dataList));
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNoAD(AdError e) {
		try {
			AdUtils.log(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMsg()));
			super.onAdFailed(String.format("gdt onNoAD, eCode=%d, errorMsg=%s", e.getErrorCode(), e.getErrorMsg()));
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	@Override
	public void bindView(Object adItem, ViewGroup adContainer) {
		
		// Adds a full-size MediaView as the container's last child and binds the item to it, with
		// muted autoplay and policy 0.
		MediaView mediaView = new MediaView(adContainer.getContext());
		adContainer.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		
		((NativeUnifiedADData) adItem).bindMediaView(mediaView, 
				new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build(), new NativeVideoLogger());
	}
	@Override
	public void bindClickView(Object adView, ViewGroup container, List<View> clickViews) {
		// bindAdToView expects a NativeAdContainer as child 0; otherwise all existing children are
		// first moved into a new one.
		if(!(container.getChildAt(0) instanceof NativeAdContainer))
			wrapChildrenInContainer(container);			
		
		((NativeUnifiedADData) adView).bindAdToView(container.getContext(), (NativeAdContainer) container.getChildAt(0), null, clickViews);
	}
	
	/**
	 * Children and their layout params are collected before removeAllViews, then added back in the
	 * same order with the same params, so the layout is kept. On an exception the container may be
	 * left partly rebuilt.
	 */
	public static ArrayList<View> wrapChildrenInContainer(ViewGroup container) {
		ArrayList<View> views = new ArrayList<View>();
		try {
			ArrayList<ViewGroup.LayoutParams> layoutParams = new ArrayList<ViewGroup.LayoutParams>();
			
			NativeAdContainer adContainer = new NativeAdContainer(container.getContext());
			
			for(int i = 0 ; i < container.getChildCount(); i ++){
				views.add(container.getChildAt(i));
				layoutParams.add(container.getChildAt(i).getLayoutParams());
			}
			container.removeAllViews();
			container.addView(adContainer);
			
			int viewCounts = views.size();
			
			for(int i = 0 ; i < viewCounts; i ++)
				adContainer.addView(views.get(i), layoutParams.get(i));
				

		} catch (Exception e) {
			e.printStackTrace();
		}
		return views;
	}
	

	@Override
	public void setInteractionListener(Object adView, AdNativeInteractionListener listener) {
		NativeUnifiedADData nativeAd = (NativeUnifiedADData) adView;
		// The SDK item's events go to GdtEventListener, which gets this adapter, the item and the
		// caller's listener.
		nativeAd.setNativeAdEventListener(new GdtEventListener(this, adView, listener));
	}
	
	@Override
	public void resumeAd(Object adObject) {
		// A wrong object type or an SDK error here is only logged.
		try{
			((NativeUnifiedADData)adObject).resume();
		}catch(Throwable t){
			t.printStackTrace();
		}

	}

	@Override
	public void stopAd(Object adObject){
		// As in resumeAd, a wrong object type or an SDK error is only logged.
		try{
			((NativeUnifiedADData)adObject).stopVideo();
		}catch(Throwable t){
			t.printStackTrace();
		}
	
	}

}
