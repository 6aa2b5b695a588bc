/*
 * Plays a sequence of VAST ads passed in an Intent and reports their tracking events. The
 * constructor copies each ad's tracking maps, icons, companions and click data into nested lists
 * that share the indexing of the current position (adCount, creativeCount). init builds the
 * VideoLayout and fires impressions. VideoView callbacks and background tasks post Messages to
 * PlayerMessageHandler, which runs on the main looper and changes views. A Timer-driven
 * ProgressTimerTask reports quartiles, icon windows and stalls. switchPlay moves the position
 * forward, and setNextMediaFile loads the current creative and prefetches the next one through
 * DownloadListener. Results go to a VideoListener when one is set and otherwise to local
 * broadcasts.
 */
package com.jalnotra.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.AdProvider;
import com.jalnotra.listener.VideoListener;
import com.jalnotra.listener.DownloadCallback;
import com.jalnotra.model.AdClickHandler;
import com.jalnotra.model.AdItem;
import com.jalnotra.model.AdMaterial;
import com.jalnotra.video.vast.VastAd;
import com.jalnotra.video.vast.model.SimpleVideoClicks;
import com.jalnotra.video.vast.model.TRACKING_EVENTS_TYPE;
import com.jalnotra.video.vast.model.VASTCompanionAd;
import com.jalnotra.video.vast.model.VASTCreative;
import com.jalnotra.video.vast.model.VASTIcon;
import com.jalnotra.video.vast.model.VASTModel;
import com.jalnotra.video.vast.model.VideoClicks;

import ad.view.ActionViewBuilderTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Acts as the click listener for every control it adds, the VideoView player listener and the
 * BehaviorWebView click target. All UI changes that start on other threads reach the views through
 * handler.
 */
public class VideoViewModelSurfaceView implements View.OnClickListener,VideoView.VideoPlayerListener,BehaviorWebView.ClickListener{
	public PlayerMessageHandler handler;
	public VideoLayout surfaceVideoView;
	public Context context;
	/**
	 * ProgressTimerTask runs at this period. Stall time grows in steps of it, and the midpoint and
	 * third-quartile windows are 2/3 of it wide on each side, about 166.7 ms.
	 */
	public static final long QUARTILE_TIMER_INTERVAL = 250L;
	/**
	 * The values from here to STATUS_FINALPAGE_CORNERVIEW_DELAY_MESSAGE are the msg.what codes
	 * that PlayerMessageHandler switches on. They must stay distinct.
	 */
	public static final int STATUS_START_MESSAGE = 1;
	public static final int STATUS_END_MESSAGE = 2;
	public static final int STATUS_ERROR_MESSAGE = 3;
	public static final int STATUS_SKIP_MESSAGE = 4;
	public static final int STATUS_MUTE_MESSAGE = 5;
	public static final int STATUS_TIME_MESSAGE = 6;
	public static final int STATUS_TOTALTIME_MESSAGE = 7;
	public static final int STATUS_CLICK_MESSAGE = 8;
	public static final int STATUS_SIZE_CHANGE_MESSAGE = 9;
	public static final int STATUS_VISIBLE_CHANGE_MESSAGE = 10;
	public static final int STATUS_UNMUTE_MESSAGE = 11;
	public static final int STATUS_ICON_BANNER_MESSAGE = 12;
	public static final int STATUS_FINAL_PAGE_MESSAGE = 13;
	public static final int STATUS_ICON_BANNER_GONE_MESSAGE = 14;
	public static final int STATUS_ICON_BANNER_VISIBLE_MESSAGE = 15;
	public static final int STATUS_ADICON_CORNERVIEW_MESSAGE = 16;
	public static final int STATUS_ADLOGO_CORNERVIEW_MESSAGE = 17;
	public static final int STATUS_FINALPAGE_DELAY_MESSAGE = 19;
	public static final int STATUS_FINALPAGE_CORNERVIEW_DELAY_MESSAGE = 20;
	/**
	 * Stall limit in milliseconds. holdOnTime grows by 250 on each stalled tick, so the error is
	 * raised on the 41st stalled tick, when 10250 > 10000.
	 */
	public static final int WAITTIMEOUT = 10000;
	public float density;
	/**
	 * The outer index is the ad and the inner index is the creative, in getCreativeList order. The
	 * map gives the URLs for each event type. The three lists below use the same per-ad layout, so
	 * [adCount][creativeCount] always refers to the same creative.
	 */
	public ArrayList<ArrayList<HashMap<TRACKING_EVENTS_TYPE, List<String>>>> mTrackingEventMap = new ArrayList<ArrayList<HashMap<TRACKING_EVENTS_TYPE, List<String>>>>();//Events
	public ArrayList<ArrayList<VASTCompanionAd>> companionAdsList = new ArrayList<ArrayList<VASTCompanionAd>>();;
	public ArrayList<ArrayList<ArrayList<VASTIcon>>> iconAdsList = new ArrayList<ArrayList<ArrayList<VASTIcon>>>();;
	public ArrayList<ArrayList<VideoClicks>> videoClicks = new ArrayList<ArrayList<VideoClicks>>();;
	public int desiredHeight, desiredWidth;
	public VideoListener kyVideoListener;
	/**
	 * mVastModel holds the inline ads, played in list order. wrapperModel holds extra models whose
	 * impression, click, error and tracking URLs are fired along with the inline ones in
	 * reportWrapperEvents.
	 */
	public ArrayList<VASTModel> mVastModel = null;
	public ArrayList<VASTModel> wrapperModel = null;
	/**
	 * This pair is the play position. switchPlay advances it, replay resets it to (0, 0), and most
	 * lookups below index mVastModel with it without a bounds check.
	 */
	public int adCount = 0;
	public int creativeCount = 0;
	public int screenWidth, screenHeight;
	public boolean isSkipShown = false;
	public int currentVideoPlayTime = 0;
	public Timer mTrackingEventTimer;
	public int lastPauseVideoTime = 0;
	/**
	 * Milliseconds for which the position has not moved, added up by ProgressTimerTask while
	 * isHoldOn is set.
	 */
	public int holdOnTime;
	/**
	 * Position at which start was reported. 0 means start has not been sent for this media, and
	 * switchPlay resets it to 0.
	 */
	public long startMessageLock=0;
	/**
	 * Quartile stage from 0 to 4. stopQuartileTimer resets it only when a timer existed.
	 */
	public int mQuartile = 0;
	/**
	 * Last position shown by updateCountDown. updateTime compares the new position with it to set
	 * isHoldOn.
	 */
	public int lastVideoPlayTime = -1;
	public boolean isHoldOn = false;
	/**
	 * Set when the current creative could not play yet. Download callbacks look at it to decide
	 * whether to resume playback on the UI thread.
	 */
	public boolean isWaitingDownload = false;
	public boolean isPaused = false;
	/**
	 * Limits impressions to one firing. switchPlay clears it, but processImpressions is only
	 * called from init.
	 */
	public boolean mIsProcessedImpressions = false;
	public boolean isSkipped = false;
	/**
	 * Once this is set, ProgressTimerTask sends time messages only when no countdown view exists.
	 * switchPlay clears it for each media.
	 */
	public boolean isGotTTime = false;
	public BitmapDrawable volumeON,volumeOFF;
	public static final int ERROR_WRAPPER_EVENT = 2;
	public static final int CLICKTRACKING_WRAPPER_EVENT = 1;
	public static final int IMPRESSION_WRAPPER_EVENT = 3;
	public static final int TRACKING_WRAPPER_EVENT = 4;
	public boolean hasError;
	public boolean isScaled = false;
	/**
	 * One entry per ad, added in the constructor. The size-change handler reads it at adCount.
	 */
	public ArrayList<AdMaterial> extensionBeanList;
	/**
	 * Set once the last media has ended. surfaceCreated then does not reload, and onResume returns
	 * before tracking resume.
	 */
	public boolean isFinished = false;
	/**
	 * While the end page is shown, createActionView places controls at the screen corners instead
	 * of over the video rectangle.
	 */
	public boolean isEndFrame = false;
	public String bgColor = "#000000";

	/**
	 * Fixed ids of the views added to VideoLayout, which onClick dispatches on. Companion ids
	 * (710001+i) and icon ids (610001+i) use separate ranges so they cannot clash with these.
	 */
	private static final class ViewIds {
		public static final int jalnotra_close = 10001;
		public static final int jalnotra_skip = 10002;
		public static final int jalnotra_count_down = 10003;
		public static final int jalnotra_volume = 10004;
		public static final int jalnotra_replay = 10005;
		public static final int jalnotra_end_card = 10006;
		public static final int jalnotra_end_page = 10007;
		public static final int jalnotra_video = 10009;
		public static final int jalnotra_logo_corner = 10010;
		public static final int jalnotra_adicon_corner = 10011;
	}

	/**
	 * Reads the orientation, background colour and models from the Intent extras. An orientation
	 * of -1 falls back to the current configuration, and any value other than
	 * Configuration.ORIENTATION_LANDSCAPE is passed to setRequestedOrientation as it is.
	 * kyVideoListener is still null here, so the data error always goes out as a broadcast, and
	 * the lists stay empty.
	 */
	public VideoViewModelSurfaceView(Activity mActivity,Intent bundle) {
		int orientationToFix;
		orientationToFix = bundle.getExtras().getInt("vastOrientation", -1);
		bgColor = bundle.getExtras().getString("bgColor", "#000000");
		context = mActivity;
		if(-1==orientationToFix)
		{
			orientationToFix = mActivity.getResources().getConfiguration().orientation;
		}
		if(Configuration.ORIENTATION_LANDSCAPE!=orientationToFix)
		{
			mActivity.setRequestedOrientation(orientationToFix);
		}
		// Unchecked casts: the extras must hold ArrayLists of VASTModel, or a ClassCastException
		// is thrown from the constructor.
		mVastModel = (ArrayList<VASTModel>)bundle.getSerializableExtra("vastModels");
		wrapperModel = (ArrayList<VASTModel>)bundle.getSerializableExtra("wrapperModels");
		if(null==mVastModel||mVastModel.isEmpty())
		{
			AdUtils.log("数据格式异常");
			sendError("Data Error,Video Activity Closed");
			return;
		}
		else{
			extensionBeanList = new ArrayList<AdMaterial>();
			// Each creative adds one entry, in order, to the ad's icon, tracking and click lists.
			// This keeps those lists aligned with getCreativeList() for the same ad.
			for(int i=0;i<mVastModel.size();i++)
			{
				ArrayList<VideoClicks> videoClicksList= new ArrayList<VideoClicks>();
				ArrayList<ArrayList<VASTIcon>> iconAds = new ArrayList<ArrayList<VASTIcon>>();
				ArrayList<HashMap<TRACKING_EVENTS_TYPE, List<String>>> trackingMap = new ArrayList<HashMap<TRACKING_EVENTS_TYPE,List<String>>>();
				for(int j=0;j<mVastModel.get(i).getCreativeList().size();j++)
				{
					iconAds.add(mVastModel.get(i).getCreativeList().get(j).getVastIcons());
					trackingMap.add(mVastModel.get(i).getCreativeList().get(j).getTrackings());
					videoClicksList.add(mVastModel.get(i).getCreativeList().get(j).getVideoClicks());
				}
				extensionBeanList.add(mVastModel.get(i).getExtensionBean());
				companionAdsList.add(mVastModel.get(i).getCompanionAdList());
				iconAdsList.add(iconAds);
				mTrackingEventMap.add(trackingMap);
				videoClicks.add(videoClicksList);
			}
		}
	}
	/**
	 * Refreshes density and the screen size in pixels from the display metrics. init, onResume and
	 * findMinWidth call it, so the screen fields follow rotation.
	 */
	public void getScreenSize(Context mcontext) {
		DisplayMetrics dm = mcontext.getResources().getDisplayMetrics();
		density = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	/**
	 * Must run before any callback, because handler is created here and updateTime and the other
	 * callbacks send through it. Impressions fire last because getAdsBean reads touch info from
	 * the video view, which only exists after setupControls.
	 */
	public View init(Context mcontext) {
		getScreenSize(mcontext);
		surfaceVideoView = new VideoLayout(mcontext, this);
		surfaceVideoView.setup(screenWidth, screenHeight, density,bgColor);
		surfaceVideoView.layoutChildren();
		surfaceVideoView.setupControls();
		surfaceVideoView.findViewById(ViewIds.jalnotra_video).setOnClickListener(this);
		handler= new PlayerMessageHandler();
		processImpressions();
		return surfaceVideoView;
	}
	
	/**
	 * An empty URL is skipped. Otherwise a pool task resolves the URL to a cached path and posts
	 * messageType with that path in obj.
	 */
	private void initAdCornerView(Context mcontext,String url,int messageType)
	{
		if(TextUtils.isEmpty(url))
		{
			return;
		}
		AdUtils.threadPool.execute(new LoadDataTask(this,mcontext, url,messageType));
	}
	
	/**
	 * Runs on the AdUtils pool. A failure is only printed, so no message is posted and the corner
	 * view is not created.
	 */
	private class LoadDataTask implements Runnable {
		private Context context;
		private String url;
		private int messageType;
		private VideoViewModelSurfaceView owner;
		public LoadDataTask(VideoViewModelSurfaceView owner,Context c,String url,int messageType) {
			super();
			this.owner = owner;
			this.context = c;
			this.url = url;
			this.messageType = messageType;
		}
			
		@Override
		public void run() {
			String bitmapPath = null;
			try {
				// The third argument is passed as 1 here and in ResourceLoaderTask. The result is
				// cast to String.
				bitmapPath = (String) AdUtils.getCachePath(context,url, 1);
				Message msg = new Message();
				msg.what = messageType;
				msg.obj=bitmapPath;
				owner.handler.sendMessage(msg);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * With an empty click-through URL nothing happens, and the click trackings are not fired
	 * either.
	 */
	private void infoClicked(String url,List<String> clickTrackings, int downX, int downY) {
		AdUtils.log("entered infoClicked:");
		try {
			if (!TextUtils.isEmpty(url)) {
				processClickThroughEvent(url, clickTrackings, downX, downY);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifies with action_vastvideoerror and fires the error URLs of the ad at index ad, with the
	 * fifth macro argument set to true as for wrapper errors. Then it fires every wrapper's error
	 * URLs.
	 */
	private void processErrorEvent(int ad) {
		AdUtils.log("entered processErrorEvent");
		try {
			sendError("action_vastvideoerror","{play_error}");
			fireUrls(mVastModel.get(ad).getErrorUrl(), AdProvider.getMacroValues(
					context, -1, -1, false, true, getAdsBean()));
			reportWrapperEvents(ERROR_WRAPPER_EVENT);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each notifier below prefers the listener and falls back to a local broadcast of a fixed
	 * action, so only one of the two ever receives an event.
	 */
	private void sendVideoClicked() {
		if(null!=kyVideoListener)
			kyVideoListener.onVideoClicked(null);
		else
			sendLocalBroadcast(new Intent("action_vastclick"));
	}
	
	private void sendVideoFinished() {
		if(null!=kyVideoListener)
			kyVideoListener.onVideoPlayFinished(null);
		else
			sendLocalBroadcast(new Intent("action_vastcomplete"));
	}
	
	private void sendVideoStarted() {
		if(null!=kyVideoListener)
			kyVideoListener.onVideoPlayStarted(null);
		else
			sendLocalBroadcast(new Intent("action_vaststart"));
	}

	private void sendVideoClosed() {
		if(null!=kyVideoListener)
			kyVideoListener.onCloseBtnClicked();
		else
			sendLocalBroadcast(new Intent("action_vastdismiss"));
	}
	/**
	 * The argument becomes the message text, and the broadcast action is always action_vasterror.
	 */
	private void sendError(String action)
	{
		sendError("action_vasterror",action);
	}
	private void sendError(String action,String msg)
	{
		if(null!=kyVideoListener)
			kyVideoListener.onError(msg);
		else{
			Intent intent = new Intent(action);
			intent.putExtra("msg", msg);
			sendLocalBroadcast(intent);
		}
	}

	/**
	 * Broadcast failures are swallowed so that reporting never interrupts playback.
	 */
	private void sendLocalBroadcast(Intent intent)
	{
		try {
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
		} catch (Throwable e) {
		}
	}
	/**
	 * Builds the macro values once from the touch point and reuses them for the click trackings
	 * and the landing intent. Listeners are notified and tracking fires before any navigation.
	 */
	private void processClickThroughEvent(String url,List<String> clickTrackings,int downX,int downY) {
		AdUtils.log("entered processClickThroughEvent:");
		try {
			HashMap<String, String> macroValues = AdProvider.getMacroValues(context, downX, downY, false, false, getAdsBean());
			sendVideoClicked();
			fireUrls(clickTrackings, macroValues);
			reportWrapperEvents(CLICKTRACKING_WRAPPER_EVENT,downX,downY);
			Intent intent = getIntent(url,macroValues);
		    // The if-else that follows is the only body of this check. When the landing activity
		    // is not available, tracking has fired but nothing opens.
		    if(AdUtils.isActivityAvailable(context, "com.kyview.AdViewLandingPage", 1))
			if (!AdUtils.isWifi(context) && OuterValueTable.downloadConfirm&&mVastModel.get(adCount).getExtensionBean().getStatusCode()==2) {//2是直接下载
				AdUtils.showDownloadConfirm(context, new DownloadClickListener(this, intent, url), null);
			} else {
				if (mVastModel.get(adCount).getExtensionBean().getStatusCode() == 2) {
					startDownload(context, intent);
				} else {
					AdUtils.openLandingPage(context, url, intent);
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each URL is expanded with the macros and queued as an HTTP GET. A null or fully terminated
	 * shared pool is replaced by a new 4-thread pool first, so the requests always have somewhere
	 * to run.
	 */
	private void fireUrls(List<String> clickTrackingList,HashMap<String, String> macros) {
		AdUtils.log("entered fireUrls");
		if (null != clickTrackingList) {
			for (String clickTracking : clickTrackingList) {
				String expandedClickTrackingUrl = AdProvider.expandUrl(clickTracking, macros);
				if(null==AdUtils.threadPool||AdUtils.threadPool.isTerminated())
				{
					AdUtils.threadPool = Executors.newScheduledThreadPool(4);
				}
				AdUtils.threadPool.execute(new HttpRequestTask("",expandedClickTrackingUrl, "GET"));
			}
		} else {
			AdUtils.log("url list is null");
		}
	}

	/**
	 * Parses a query-like string into a map. For example, "x=10.5&y=20" gives {x:"10.5", y:"20"}.
	 * Pieces without exactly one '=', such as "y" or "a=b=c", are dropped, and empty input gives
	 * an empty map.
	 */
	private HashMap<String, String> parseJsReact(String json) {
		HashMap<String, String> values = new HashMap<String, String>();
		if (!TextUtils.isEmpty(json)) {
			String[] keyValue = json.split("&");
			if (keyValue.length > 0)
				for (int i = 0; i < keyValue.length; i++) {
					String[] kv = keyValue[i].split("=");
					if (kv.length == 2)
						values.put(kv[0], kv[1]);
				}
		}
		return values;
	}

	/**
	 * Expands the macros in place and returns the same array. Null stays null. An exception stops
	 * the loop, so later entries stay unexpanded.
	 */
	private String[] expandUrls(String[] urls, HashMap<String, String> macros) {
		if (null == urls)
		{
			return null;
		}

		try {
			for (int i = 0; i < urls.length; i++) {
				urls[i] = AdProvider.expandUrl(urls[i], macros);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return urls;
	}
	/**
	 * Puts the expanded landing URL and the current ad's download, deep-link and conversion extras
	 * on a bare Intent. startDownload or openLandingPage read these extras later.
	 */
	private Intent getIntent(String url, HashMap<String, String> macroValues) {
		Intent intent = new Intent();
		url = AdProvider.expandUrl(url, macroValues);
		intent.putExtra("adview_url", url);
		intent.putExtra("isVideo", true);
		intent.putExtra("downloadstart_report",expandUrls(mVastModel.get(adCount).getExtensionBean().getDownloadStartReport(), macroValues));
		intent.putExtra("downloaded_report", expandUrls(mVastModel.get(adCount).getExtensionBean().getDownloadedReport(), macroValues));
		intent.putExtra("install_report", expandUrls(mVastModel.get(adCount).getExtensionBean().getInstallReport(), macroValues));
		intent.putExtra("altype", mVastModel.get(adCount).getExtensionBean().getStatus());
		intent.putExtra("deep_link", mVastModel.get(adCount).getExtensionBean().getDeepLink());
		intent.putExtra("gdt_conversion_link", mVastModel.get(adCount).getExtensionBean().getGdtConversionLink());
		return intent;
	}
	/**
	 * The positive button makes the same download-or-landing decision as processClickThroughEvent,
	 * but reads mVastModel at adCount as it is when the button is tapped. The negative button does
	 * nothing.
	 */
	private class DownloadClickListener implements DialogInterface.OnClickListener {
		private Intent intent;
		private String url;
		private VideoViewModelSurfaceView owner;

		public DownloadClickListener(VideoViewModelSurfaceView owner, Intent intent, String url) {
			this.owner = owner;
			this.intent = intent;
			this.url = url;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				if (mVastModel.get(adCount).getExtensionBean().getStatusCode() == 2) {
					startDownload(owner.context, intent);
				} else {
					AdUtils.openLandingPage(context, url, intent);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			}
		}
	}

	/**
	 * Targets the DownloadService class inside the host app's own package by explicit component.
	 * The extras from getIntent travel with the intent.
	 */
	public final void startDownload(Context context, Intent intent) {
		intent.setComponent(new ComponentName(context.getPackageName(), "com.kyview.DownloadService"));
		context.startService(intent);
	}

	private void processImpressions() {
		AdUtils.log("entered processImpressions");
		try {
			if(!mIsProcessedImpressions)
			{
				mIsProcessedImpressions = true;
				// Fires the impressions of the ad at the current position, without touch
				// coordinates (-1, -1).
				fireUrls(mVastModel.get(adCount).getImpressions(), AdProvider.getMacroValues(context, -1, -1, false, false, getAdsBean()));
				reportWrapperEvents(IMPRESSION_WRAPPER_EVENT);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fires the current creative's URLs for the event. Only complete sets the fourth macro
	 * argument. If the inline creative has no URLs for the event, the wrapper URLs for it are not
	 * fired either, because the wrapper report sits inside the same branch.
	 */
	public final void processEvent(TRACKING_EVENTS_TYPE eventName) {
		AdUtils.log("entered Processing Event: " + eventName);
		try {
			if(null==mTrackingEventMap||null==mTrackingEventMap.get(adCount))
			{
				return;
			}
			if ((adCount < mTrackingEventMap.size())
					&&(creativeCount < mTrackingEventMap.get(adCount).size())
					&& (null != mTrackingEventMap.get(adCount).get(creativeCount))
					&& (null != mTrackingEventMap.get(adCount).get(creativeCount).get(eventName))) {
				fireUrls(
						mTrackingEventMap.get(adCount).get(creativeCount).get(eventName),
						AdProvider.getMacroValues(context, -1, -1, eventName.equals(TRACKING_EVENTS_TYPE.complete), false, getAdsBean()));
				reportWrapperEvents(TRACKING_WRAPPER_EVENT,eventName);
			} else {
				AdUtils.log("entered Processing Event: " + eventName+ " has no address,returned["+adCount+","+creativeCount+"]");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The overloads below fill in -1 coordinates and a null event name for reportWrapperEvents.
	 */
	private void reportWrapperEvents(int eventType) {
		reportWrapperEvents(eventType, null, -1, -1);
	}
	private void reportWrapperEvents(int eventType,TRACKING_EVENTS_TYPE eventName) {
		reportWrapperEvents(eventType, eventName, -1, -1);
	}
	private void reportWrapperEvents(int eventType,int downX, int downY) {
		reportWrapperEvents(eventType, null, downX, downY);
	}
	/**
	 * Does nothing without wrappers. Impressions and errors fire once per wrapper model, while
	 * click and event tracking walk every creative of every wrapper. For example, 2 wrappers with
	 * 3 creatives each fire 6 click-tracking lists.
	 */
	private void reportWrapperEvents(int eventType, TRACKING_EVENTS_TYPE eventName, int downX, int downY) {
		if (null == wrapperModel)
			return;
		if (0 == wrapperModel.size())
			return;
		int modelIndex = 0;
		switch (eventType) {
		case IMPRESSION_WRAPPER_EVENT:
			for (; modelIndex < wrapperModel.size(); modelIndex++) {
				fireUrls(wrapperModel.get(modelIndex).getImpressions(),
						AdProvider.getMacroValues(context, -1, -1, false, false, getAdsBean()));
			}
			break;
		case CLICKTRACKING_WRAPPER_EVENT:
			for (int wrapperIndex = 0; wrapperIndex < wrapperModel.size(); wrapperIndex++) {
				List<VASTCreative> creativeList = wrapperModel.get(wrapperIndex).getCreativeList();
				for (int i = 0; i < creativeList.size(); i++) {
					fireUrls(creativeList.get(i).getVideoClicks().getClickTracking(),
							AdProvider.getMacroValues(context, downX, downY, false, false, getAdsBean()));
				}
			}
			break;
		case ERROR_WRAPPER_EVENT:
			for (; modelIndex < wrapperModel.size(); modelIndex++) {
				fireUrls(wrapperModel.get(modelIndex).getErrorUrl(),
						AdProvider.getMacroValues(context, -1, -1, false, true, getAdsBean()));
			}
			break;
		case TRACKING_WRAPPER_EVENT:
			for (int wrapperIndex = 0; wrapperIndex < wrapperModel.size(); wrapperIndex++) {
				List<VASTCreative> creativeList = wrapperModel.get(wrapperIndex).getCreativeList();
				for (int i = 0; i < creativeList.size(); i++) {
					// A creative without trackings, or without URLs for this event, is skipped.
					HashMap<TRACKING_EVENTS_TYPE, List<String>> hashMap = creativeList.get(i).getTrackings();
					if (null != hashMap && null != hashMap.get(eventName))
						fireUrls(hashMap.get(eventName),
								AdProvider.getMacroValues(context, -1, -1, eventName.equals(TRACKING_EVENTS_TYPE.complete), false, getAdsBean()));
				}
			}
			break;
		}

	}

	/**
	 * A position equal to the last one the countdown showed marks playback as stalled.
	 * ProgressTimerTask then counts holdOnTime and reads its position from currentVideoPlayTime.
	 */
	@Override
	public void updateTime(int currentTime, int totalTime) {
		isHoldOn = (lastVideoPlayTime == currentTime);
		Message msg = new Message();
		msg.what = STATUS_TIME_MESSAGE;
		msg.arg1 = currentTime;
		msg.arg2 = totalTime;
		handler.sendMessage(msg);

	}

	@Override
	public void videoSizeChanged(int w, int h) {
		Message msg = new Message();
		// Encodes the size as text, for example "w=640&h=360", which the size-change handler
		// splits and parses.
		msg.obj = "w="+w+"&h="+h;
		msg.what = STATUS_SIZE_CHANGE_MESSAGE;
		AdMaterial extension = mVastModel.get(adCount).getExtensionBean();
		if (null != extension)
		{
			if (null == AdUtils.threadPool || AdUtils.threadPool.isTerminated()){
				AdUtils.threadPool = Executors.newScheduledThreadPool(4);
			}
			// Loads the end-card banner data in the background. This posts
			// STATUS_ICON_BANNER_MESSAGE, which creates a hidden banner that the timer shows
			// later.
			AdUtils.threadPool.execute(new ResourceLoaderTask(extension,STATUS_ICON_BANNER_MESSAGE));
		}
		handler.sendMessage(msg);
	}

	@Override
	public void videoCompleted() {
		AdUtils.log("videoCompleted");
		handler.sendEmptyMessage(STATUS_END_MESSAGE);
	}

	@Override
	public void videoPrepared() {
		Message msg = new Message();
		msg.what = STATUS_START_MESSAGE;
		handler.sendMessage(msg);
	}

	@Override
	public void onClicked(int flag, int index) {
		try {
			List<String> urls = null;
			String url = "";
			// flag is the BehaviorWebView type. 2 is an icon of the current creative and 1 is a
			// companion of the current ad, both looked up by list position.
			if (flag == 2) {
				SimpleVideoClicks clicks = mVastModel.get(adCount)
						.getCreativeList().get(creativeCount).getVastIcons()
						.get(index).getIconClicks();
				url = clicks.getClickThrough();
				urls = clicks.getClickTracking();
			}else if(flag==1){
				SimpleVideoClicks clicks = mVastModel.get(adCount).getCompanionAdList().get(index).getCompanionClicks();
				url = clicks.getClickThrough();
				urls = clicks.getClickTracking();
			}else if(flag==11){
				// Wrapper companion indexes carry a base, and only the last two digits select the
				// companion. For example, 103 selects companion 3 of the first wrapper.
				index = index%100;
				SimpleVideoClicks clicks = wrapperModel.get(0).getCompanionAdList().get(index).getCompanionClicks();
				infoClicked(clicks.getClickThrough(), clicks.getClickTracking(), -1, -1);
				return;
			}else if(flag==12){
				// index packs the ad, creative and icon positions
				int adIndex = index/1000000;
				// Worked example of the packing: index 2030005 gives adIndex = 2, rest = 30005,
				// creativeIndex = 3 and iconPart = 5, so the click resolves to icon 5 of creative 3 of ad 2.
				int rest = index-adIndex*1000000;
				int creativeIndex = rest/10000;
				int iconPart = rest-(creativeIndex*10000);
				index = iconPart%100;
				SimpleVideoClicks clicks = mVastModel.get(adIndex)
						.getCreativeList().get(creativeIndex).getVastIcons()
						.get(index).getIconClicks();
				url = clicks.getClickThrough();
				urls = clicks.getClickTracking();
			}else{
				return;
			}
			infoClicked(url, urls, -1, -1);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View view) {
		// The touch point is read before the switch, so every control click, not only the video,
		// needs the video view to exist.
		VideoView videoView = (VideoView) findViewById(ViewIds.jalnotra_video);
		int downX = videoView.getTouchInfo().optInt("downX");
		int downY = videoView.getTouchInfo().optInt("downY");
		switch (view.getId()){
		case ViewIds.jalnotra_close:
			sendVideoClosed();
			break;
		case ViewIds.jalnotra_skip:
			// Clears the position before skip so that the stall and quartile logic does not carry
			// the old time over.
			currentVideoPlayTime = 0 ;
			isSkipped = true;
			videoView.skip();
			break;
		case ViewIds.jalnotra_volume:
			// The icon and the tracking event follow the new state. If audio is muted now, the
			// unmute icon and event are used, and then the stored flag is inverted.
			if (AdUtils.isMuted(view.getContext())) {
				((ImageView) view).setImageDrawable(volumeON);
				handler.sendEmptyMessage(STATUS_UNMUTE_MESSAGE);
			} else {
				((ImageView) view).setImageDrawable(volumeOFF);
				handler.sendEmptyMessage(STATUS_MUTE_MESSAGE);
			}
			AdUtils.setMuted(view.getContext(), !AdUtils.isMuted(view.getContext()));
			break;
		case ViewIds.jalnotra_replay:
			try {
				// Removes the end-page controls and corner views and resets their contents, so
				// that createActionView and the handlers can add fresh ones during the replay.
				surfaceVideoView.removeView( ViewIds.jalnotra_close);
				surfaceVideoView.removeView( ViewIds.jalnotra_replay);
				EndCardView ecv = (EndCardView) findViewById(ViewIds.jalnotra_end_card);
				FinalPageView fpv = (FinalPageView) findViewById(ViewIds.jalnotra_end_page);
				surfaceVideoView.removeView( ViewIds.jalnotra_end_card);
				surfaceVideoView.removeView( ViewIds.jalnotra_end_page);
				surfaceVideoView.removeView( ViewIds.jalnotra_adicon_corner);
				surfaceVideoView.removeView( ViewIds.jalnotra_logo_corner);
				if(null!=ecv)
					ecv.reset();
				if(null!=fpv)
					fpv.reset();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			isSkipped=false;
			isEndFrame=false;
			isFinished=false;
			// Rewinds to the first creative of the first ad. With isFinished cleared,
			// setNextMediaFile and later surfaceCreated calls play again from the start.
			adCount=0;
			creativeCount=0;
			setNextMediaFile();
			break;
		case ViewIds.jalnotra_end_card:
			try {
				infoClicked(mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickThrough(), mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickTracking(), downX, downY);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		case ViewIds.jalnotra_video:
			try {
				infoClicked(mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickThrough(), mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickTracking(), downX, downY);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
			
		case ViewIds.jalnotra_end_page:
			try {
				// The end page's click goes to the extension's end-click URL but uses the current
				// creative's click trackings.
				if(null==mVastModel.get(adCount).getExtensionBean())
				{
					return;
				}
				if(null==mVastModel.get(adCount))
					return;
				infoClicked(mVastModel.get(adCount).getExtensionBean().getEndClickUrl(), mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickTracking(), downX, downY);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			break;
		}
	}


	/**
	 * Loads the media at the current position each time the surface is created, unless everything
	 * has finished.
	 */
	@Override
	public void surfaceCreated() {
		if(!isFinished)
			setNextMediaFile();
	}

	private void fixLayoutSize(int vw,int vh) {
		VideoView vv = ((VideoView) surfaceVideoView.findViewById(ViewIds.jalnotra_video));
		// -1 in either dimension means the size is unknown, and the video fills the screen.
		if(vw==-1||vh==-1)
		{
			desiredWidth = screenWidth;
			desiredHeight = screenHeight;
		}
		else{
			// getDesiredSize casts context to Activity, so the context passed to the constructor
			// must be an Activity.
			getDesiredSize((Activity) context,vw,vh);
			vv.setFixedSize(desiredWidth, desiredHeight);
		}
		vv.setFixedSize(desiredWidth, desiredHeight);
	}

	
	/**
	 * Returns the smallest width and height found across both AdUtils.getScreenSizes variants and
	 * the display metrics. As a side effect it refreshes the screen fields. After a failure it
	 * returns whatever was found so far.
	 */
	private int[] findMinWidth()
	{
		int screenWidth = this.screenWidth;
		int screenHeight = this.screenHeight;
		try {
			int[] sizes = AdUtils.getScreenSizes(context, true, true);
			screenWidth = sizes[0];
			screenHeight = sizes[1];
			sizes = AdUtils.getScreenSizes(context, false,true);
			if (sizes[0] < screenWidth)
				screenWidth = sizes[0];
			if (sizes[1] < screenHeight)
				screenHeight = sizes[1];
			getScreenSize(context);
			if (this.screenHeight < screenHeight)
				screenHeight = this.screenHeight;
			if (this.screenWidth < screenWidth)
				screenWidth = this.screenWidth;
		} catch (Throwable e) {
		}
		return new int[]{screenWidth,screenHeight};
	}


	public final void setNextMediaFile() {
		AdUtils.log("setNextMediaFile");
		try {
			// A cached file path is preferred. The remote URL is the fallback when nothing has
			// been downloaded yet.
			String mediaType = getCurrentMediaType();
			String path = mVastModel.get(adCount).getCreativeList()
					.get(creativeCount).getPickedVideoPath();
			if (TextUtils.isEmpty(path))
				path = mVastModel.get(adCount).getCreativeList()
						.get(creativeCount).getPickedVideoUrl();
			VideoView videoView = (VideoView) findViewById(ViewIds.jalnotra_video);
			// Failed media is skipped at once. Media that is not ready yet leaves
			// isWaitingDownload set, so the download callback can resume playback. The quartile
			// timer starts with the media that plays: the video view still holds the last one.
			if (mVastModel.get(adCount).getCreativeList().get(creativeCount)
					.isFailed()
					|| !mVastModel.get(adCount).getCreativeList()
							.get(creativeCount).isReady()) {
				AdUtils.log("media not ready");
				if (mVastModel.get(adCount).getCreativeList().get(creativeCount)
						.isFailed()) {
					switchPlay(false);
				}
				isWaitingDownload = true;
			} else {
				// The timer is told whether this media is video, which decides whether positions
				// come from the player, and whether it is the final media, which lets the timer
				// end playback.
				startQuartileTimer(mediaType.startsWith("video"), isFinalMedia());
				videoView.loadVideo(path);
			}
			// Prefetches the next media while this one plays. The downloads run on a single-thread
			// pool, so they happen one after another.
			if (!isFinalMedia()) {
				if (null == AdUtils.fixedPool
						|| AdUtils.fixedPool.isTerminated()) {
					AdUtils.fixedPool = Executors.newFixedThreadPool(1);
				}
				int ad = 0;
				int creative = 0;
				// The target is the next creative of this ad, or else creative 0 of the next ad.
				// On the last ad with no later creative the method returns without a download.
				if (creativeCount + 1 < mVastModel.get(adCount)
						.getCreativeList().size()) {
					ad = adCount;
					creative = creativeCount + 1;
				} else {
					if (adCount + 1 < mVastModel.size()) {
						if (mVastModel.get(adCount + 1).getCreativeList()
								.size() > 0)
							ad = adCount + 1;
					} else
						return;
				}
				if (mVastModel.get(ad).getCreativeList().get(creative)
						.isReady())
					return;
				AdUtils.log("setNextMediaFile 5555");
				// The last boolean is true when the type matches text/.*html. The (?i) makes only
				// the html part case-insensitive, so "text/HTML" matches but "TEXT/html" does not.
				AdUtils.fixedPool.execute(new MediaDownloadTask(context,
						mVastModel.get(ad).getCreativeList().get(creative)
								.getPickedVideoUrl(),
						mVastModel.get(ad).getCreativeList().get(creative)
								.getPickedVideoType()
								.matches("text/.*(?i)(html)"), ad, creative,
						new DownloadListener()));
				AdUtils.log("setNextMediaFile 6666");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public final String getCurrentMediaType() {
		try {
			String type = mVastModel.get(adCount).getCreativeList().get(creativeCount).getPickedVideoType();
			String source = mVastModel.get(adCount).getCreativeList().get(creativeCount).getPickedVideoUrl();
			if (!TextUtils.isEmpty(type))
				return type;
			if (source.endsWith("mp4"))
				type = "video/mp4";
			else if (source.endsWith("png") | source.endsWith("jpg"))
				type = "image/*";
			else if (source.endsWith("gif"))
				type = "image/*";
			return type;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return "";
	}

	public void onPause() {
		AdUtils.log("entered on onPause --(life cycle event)");
		try {
			VideoView videoView = (VideoView) surfaceVideoView.findViewById(ViewIds.jalnotra_video);
			isPaused = true;
			// Remembers where playback stopped and reports pause before stopping the timer. Only
			// video media is paused in the player.
			lastPauseVideoTime = currentVideoPlayTime;
			processEvent(TRACKING_EVENTS_TYPE.pause);
			String mediaType = getCurrentMediaType();
			if (mediaType.contains("video")) {
				videoView.pause();
			}
			cleanActivityUp();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only after onPause set isPaused. Finished playback just clears the flag. Otherwise it
	 * resumes the video, refreshes the screen size and starts a new timer, because onPause dropped
	 * the old one.
	 */
	public void onResume() {
		AdUtils.log("entered on onResume --(life cycle event)");
		try {
			VideoView videoView = (VideoView) surfaceVideoView.findViewById(ViewIds.jalnotra_video);
			if (isPaused) {
				isPaused = false;
				if(isFinished)
					return;
				processEvent(TRACKING_EVENTS_TYPE.resume);
				String mediaType = getCurrentMediaType();
				if (mediaType.contains("video")) {
					videoView.resume();
				}
				getScreenSize(context);
				startQuartileTimer(mediaType.contains("video"),isFinalMedia());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * True at the last creative of the last ad. For example, with 2 ads where the second has 3
	 * creatives, this holds only at (1, 2).
	 */
	public final boolean isFinalMedia()
	{
		return (adCount == mVastModel.size()-1&&creativeCount==mVastModel.get(adCount).getCreativeList().size()-1);
	}
	private void cleanActivityUp() {
		AdUtils.log("cleanActivityUp stopQuartileTimer ");
		stopQuartileTimer();
		// Lets showSkipText show the skip text again after a pause.
		isSkipShown=false;
	}

	public void onDestroy() {
		try {
			stopQuartileTimer();
			((VideoView) surfaceVideoView.findViewById(ViewIds.jalnotra_video)).destory();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels and drops the Timer, so startQuartileTimer creates a new one. The quartile stage
	 * resets only when a timer existed.
	 */
	private void stopQuartileTimer() {
		try {
			if (mTrackingEventTimer != null) {
				mTrackingEventTimer.cancel();
				mTrackingEventTimer = null;
				mQuartile = 0;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses an existing Timer. Each call schedules another task, so two calls without
	 * stopQuartileTimer in between run two tasks on the same Timer.
	 */
	public void startQuartileTimer(boolean isvideo,boolean isFinal) {
		try {
			if (mTrackingEventTimer == null) {
				mTrackingEventTimer = new Timer();
			}
			mTrackingEventTimer.scheduleAtFixedRate(new ProgressTimerTask(this,isvideo,isFinal), 0, QUARTILE_TIMER_INTERVAL);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void createActionView(int viewId,int position,boolean isRound,boolean isCorner) {
		// Does nothing when a view with this id already exists, or when the video has no visible
		// area yet, because the positions are worked out from its rectangle.
		if(null!=findViewById(viewId))
		{
			return;
		}
		Rect videoRect = new Rect();
		String name = "";
		surfaceVideoView.findViewById(ViewIds.jalnotra_video).getGlobalVisibleRect(videoRect);
		name="size = "+videoRect;
		if(videoRect.width()==0||videoRect.height()==0)
			return;
		// All controls are squares of the control size, with margins of width/8.
		int width = surfaceVideoView.getControlSize();
		RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(width, width);
		View v = null;
		switch (viewId)
		{
		case ViewIds.jalnotra_count_down:
			v = new CountDownView(context);
			((CountDownView) v).setArcColor(Color.WHITE);
			((CountDownView) v).setRadius(width / 2);
			break;
		case ViewIds.jalnotra_close:
			v = new ImageView(context);
			BitmapDrawable close = new BitmapDrawable(VideoViewModelSurfaceView.class.getResourceAsStream("/assets/close_video.png"));
			((ImageView) v).setImageDrawable(close);
			break;
		case ViewIds.jalnotra_volume:
			v = new ImageView(context);
			if (null == volumeON)
				volumeON = new BitmapDrawable(VideoViewModelSurfaceView.class.getResourceAsStream("/assets/unmute.png"));
			if (null == volumeOFF)
				volumeOFF = new BitmapDrawable(VideoViewModelSurfaceView.class.getResourceAsStream("/assets/mute.png"));
			BitmapDrawable vol = AdUtils.isMuted(context)?volumeOFF:volumeON;
			((ImageView) v).setImageDrawable(vol);
			break;
		case ViewIds.jalnotra_replay:
			v = new ImageView(context);
			BitmapDrawable replay = new BitmapDrawable(VideoViewModelSurfaceView.class.getResourceAsStream("/assets/replay.png"));
			((ImageView) v).setImageDrawable(replay);
			break;
		case ViewIds.jalnotra_skip:
			v = new TextView(context);
			((TextView) v).setText("跳过视频");
			((TextView) v).setTextSize((width/6));
			((TextView) v).setTextColor(Color.WHITE);
			((TextView) v).setGravity(Gravity.CENTER);
			((TextView) v).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			break;
		case ViewIds.jalnotra_adicon_corner:
			v = new ImageView(context);
			((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		case ViewIds.jalnotra_logo_corner:
			v = new ImageView(context);
			((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
			break;
		}
		v.setId(viewId);
		switch(position)
		{
		// Positions: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5 a hidden bar three
		// controls wide at the top-right, 6 and 7 the bottom-right and bottom-left corner strips.
		// For example, width 96 over a video whose right edge is at 1080 gives position 2 a left
		// margin of 1080-96-12 = 972.
		case 1:
			if(isEndFrame||isCorner)
			{
				imgparams.leftMargin = width / 8;
				imgparams.topMargin = width / 8;
			}
			else{
				imgparams.leftMargin = videoRect.left + width / 8;
				imgparams.topMargin = videoRect.top + width / 8;
			}
			break;
		case 2:
			if(isEndFrame)
			{
				imgparams.leftMargin = screenWidth - width - width / 8;
				imgparams.topMargin = width / 8;
			}
			else{
				imgparams.leftMargin = videoRect.right - width - width / 8;
				if(!isCorner)
					imgparams.topMargin = videoRect.top + width / 8;
				else
					imgparams.topMargin = width / 8;
			}
			break;
		case 3:
			imgparams.leftMargin = videoRect.left + width / 8;
			imgparams.topMargin = videoRect.bottom - width - width / 8;
			break;
		case 4:
			imgparams.leftMargin = videoRect.right - width - width / 8;
			imgparams.topMargin = videoRect.bottom - width - width / 8;
			break;
		case 5:
			imgparams.width = width*3;
			imgparams.height = width;
			imgparams.leftMargin = videoRect.right - imgparams.width- width/8;
			imgparams.topMargin = videoRect.top + width/8;
			v.setBackgroundColor(Color.parseColor(AdConfig.BACKGROUND_COLOR));
			v.setVisibility(View.GONE);
			break;
		case 7://left_bottom corner
			imgparams.width = width;
			imgparams.height = width/2;
			imgparams.leftMargin = videoRect.left;
			imgparams.topMargin = videoRect.bottom-width/2;
			break;
		case 6://right_bottom corner
			imgparams.width = width;
			imgparams.height = width/3;
			imgparams.leftMargin = videoRect.right - width;
			imgparams.topMargin = videoRect.bottom - width / 3;
			break;
		}
		// Every control except the skip text gets the round background.
		if(isRound&&viewId!=ViewIds.jalnotra_skip)
			v.setBackground(AdUtils.createBackground(AdConfig.BACKGROUND_COLOR, width));
		surfaceVideoView.addView(v, imgparams);
		v.setOnClickListener(this);
	}
	/**
	 * Decodes the whole cached image and shows it. The corner views use FIT_XY, so the image is
	 * stretched to the strip.
	 */
	private void addAdIconLogo(ImageView imageLayout,String pathString) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(pathString);
			imageLayout.setImageBitmap(bitmap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public void updateActionView(View iView,int viewId,int position){
		try {
			View v = findViewById(viewId);
			// Positions 6 and 7 only move a corner view that already exists. Positions 1 and 2
			// always add a new replay or close view over the reference rectangle.
			if(position!=7&&position!=6||null!=v)
			{
				Rect videoRect = new Rect();
				// With no reference view the whole layout's rectangle is used, for example when
				// the end page was not created.
				if (null == iView)
					surfaceVideoView.getGlobalVisibleRect(videoRect);
				else
					iView.getGlobalVisibleRect(videoRect);
				int width = surfaceVideoView.getControlSize();
				RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(width, width);
				switch (position) {
				case 1:
					ImageView iv = new ImageView(context);
					iv.setId(viewId);
					BitmapDrawable replay = new BitmapDrawable(getClass().getResourceAsStream("/assets/replay.png"));
					iv.setImageDrawable(replay);
					imgparams.leftMargin =  (videoRect.left + width / 8);
					imgparams.topMargin = (videoRect.top + width / 8);
					iv.setBackground(AdUtils.createBackground(AdConfig.BACKGROUND_COLOR, width));
					surfaceVideoView.addView(iv, imgparams);
					iv.setOnClickListener(this);
					break;
				case 2:
					ImageView ivc = new ImageView(context);
					ivc.setId(viewId);
					BitmapDrawable close = new BitmapDrawable(getClass().getResourceAsStream("/assets/close_video.png"));
					ivc.setImageDrawable(close);
					imgparams.leftMargin = (videoRect.right - width - width / 8);
					imgparams.topMargin = (videoRect.top + width / 8);
					ivc.setBackground(AdUtils.createBackground(AdConfig.BACKGROUND_COLOR, width));
					surfaceVideoView.addView(ivc, imgparams);
					ivc.setOnClickListener(this);
					break;
				case 7:
					imgparams.width = width;
					imgparams.height = width/2;
					imgparams.leftMargin = (videoRect.left);
					imgparams.topMargin = (videoRect.bottom - width/2);
					// The corner view is detached and added again with new params, so it moves to
					// the corner of the reference rectangle.
					surfaceVideoView.removeView(viewId);
					surfaceVideoView.addView(v,imgparams);
					break;
				case 6:
					imgparams.width = width;
					imgparams.height = width/3;
					imgparams.leftMargin = (videoRect.right - width);
					imgparams.topMargin = (videoRect.bottom - width / 3);
					surfaceVideoView.removeView(viewId);
					surfaceVideoView.addView(v,imgparams);
					break;
				}
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fits the video to the screen. A reported size of 0 falls back to the creative's declared
	 * size. Orientations other than the four handled here leave desiredWidth and desiredHeight
	 * unchanged.
	 */
	private void getDesiredSize(Activity mActivity,int reportedWidth,int reportedHeight) {
		float vw = reportedWidth;
		float vh = reportedHeight;
		if(reportedWidth==0)
		{
			vw = mVastModel.get(adCount).getCreativeList().get(creativeCount).getPickedVideoWidth();
		}
		if(reportedHeight==0)
		{
			vh = mVastModel.get(adCount).getCreativeList().get(creativeCount).getPickedVideoHeight();
		}
		if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				||mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
			// Fits inside the screen and keeps the aspect ratio. For example, a 640x480 video on
			// 1920x1080 gives ratios 0.333 and 0.444, so sy = 2.25 and the size becomes 1440x1080.
			float sx = 1 / (vw / screenWidth);
			float sy = 1 / (vh / screenHeight);
			if (vw / screenWidth > vh / screenHeight) {
				desiredWidth = screenWidth;
				desiredHeight = (int) (vh * sx);
			} else {
				desiredWidth = (int) (vw * sy);
				desiredHeight = screenHeight;
			}

		} else if (mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				||mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
			// Portrait uses the full width and scales the height. For example, 1280x720 on a
			// 1080-wide screen gives 1080/1280*720 = 607.
			desiredWidth = screenWidth;
			desiredHeight = (int) (desiredWidth / vw * vh);
		}
	}

	public final class ClickWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			try {
				// Any navigation inside an icon or companion web view counts as a click-through to
				// that URL, with the current creative's click trackings.
				infoClicked(url, mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickTracking(), -1, -1);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Returning false lets the WebView load the URL itself as well.
			return false;
		}
	}

	/**
	 * Runs on the shared pool. It caches images and collects the end-card or end-page fields into
	 * a Bundle, which the handler receives with the same messageType. The icon banner uses the
	 * icon URL, and the final page uses the end icon and the background image.
	 */
	public final class ResourceLoaderTask implements Runnable {
		private AdMaterial extensionBean;
		private int messageType;
		private VideoViewModelSurfaceView owner = VideoViewModelSurfaceView.this;

		public ResourceLoaderTask(AdMaterial extensionBean, int messageType) {
			super();
			this.extensionBean = extensionBean;
			this.messageType = messageType;
		}

		@Override
		public final void run() {
			try {
				String iconPath = null, bgPath = null;
				if (messageType == STATUS_ICON_BANNER_MESSAGE) {
					iconPath = (String) AdUtils.getCachePath(owner.context,
							extensionBean.getIconUrl(), 1);
				} else if (messageType == STATUS_FINAL_PAGE_MESSAGE) {
					iconPath = (String) AdUtils.getCachePath(owner.context,
							extensionBean.getEndIconUrl(), 1);
					bgPath = (String) AdUtils.getCachePath(owner.context,
							extensionBean.getBgImageUrl(), 1);
				}
				Bundle b = new Bundle();
				// types 1 and 3 are html end pages, type 2 is a picture end card
				switch (extensionBean.getEndAdType()) {
				// There is no break here, so type 1 falls through and also gets every key of type
				// 3. Type 3 then replaces endHtml with the end-page HTML.
				case 1:
					b.putString("endHtml", extensionBean.getEndHtml());
				case 3:
					b.putBoolean("isHtml", true);
					if (extensionBean.getEndAdType() == 3) {
						b.putString("endHtml", extensionBean.getEndPageHtml());
					}
					b.putString("endClickUrl", extensionBean.getEndClickUrl());
					b.putBoolean("hasAdLink", !TextUtils.isEmpty(extensionBean.getEndClickUrl()));
					b.putString("htmlHeader",extensionBean.getHtmlHeader());
					break;
				case 2:
					if (null != iconPath) {
						b.putString("iconPath", iconPath);
						b.putString("iconTitle", extensionBean.getTitle());
						b.putString("iconSubTitle", extensionBean.getDesc());
						b.putString("iconButtonText", extensionBean.getIconButtonText());
						b.putInt("iconStartTime", extensionBean.getIconStartTime());
						b.putInt("iconEndTime", extensionBean.getIconEndTime());
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inJustDecodeBounds reads only the image dimensions, without creating a
						// Bitmap, so the view gets the size without the memory cost.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(iconPath, options);
						b.putInt("iconWidth", options.outWidth);
						b.putInt("iconHeight", options.outHeight);
					}
					if (!TextUtils.isEmpty(bgPath)) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(bgPath, options);
						b.putString("bgPath", bgPath);
						b.putInt("bgWidth", options.outWidth);
						b.putInt("bgHeight", options.outHeight);
					}
					break;
				}
				// These keys are set for every end-ad type, including types not listed in the
				// switch.
				b.putString("title", extensionBean.getEndTitle());
				b.putString("subTitle", extensionBean.getEndSubTitle());
				b.putString("buttonText", extensionBean.getEndButtonText());
				b.putStringArray("downloadstart_report", extensionBean.getDownloadStartReport());
				b.putStringArray("downloaded_report", extensionBean.getDownloadedReport());
				b.putStringArray("install_report", extensionBean.getInstallReport());
				Message msg = new Message();
				msg.what = messageType;
				msg.setData(b);
				owner.handler.sendMessage(msg);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Bound to the main looper, so handleMessage always runs on the UI thread, even when the timer
	 * or a pool task sent the message.
	 */
	public final class PlayerMessageHandler extends Handler {

		public final VideoViewModelSurfaceView outer = VideoViewModelSurfaceView.this;

		public PlayerMessageHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public final void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case STATUS_START_MESSAGE:
				surfaceVideoView.setMediaState(0);
				sendVideoStarted();
				break;
			case STATUS_TOTALTIME_MESSAGE:
				// the total time (seconds) that an HTML creative's page reports
				try {
					// Strips quotes and truncates. For example, "\"30.5\"" becomes 30.
					mVastModel.get(adCount).getCreativeList().get(creativeCount).setDuration(Float.valueOf(msg.obj.toString().replace("\"", "")).intValue());
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case STATUS_MUTE_MESSAGE:
				processEvent(TRACKING_EVENTS_TYPE.mute);
				break;
			case STATUS_UNMUTE_MESSAGE:
				processEvent(TRACKING_EVENTS_TYPE.unmute);
				break;
			// Reports the error for the current ad, stops the timer and moves on to the next
			// creative or ad.
			case STATUS_ERROR_MESSAGE:
				AdUtils.log("STATUS_ERROR_MESSAGE");
				processErrorEvent(adCount);
				stopQuartileTimer();
				switchPlay(false);
				break;
			case STATUS_END_MESSAGE:
				processEvent(TRACKING_EVENTS_TYPE.complete);
				AdUtils.log("STATUS_END_MESSAGE");
				switchPlay(false);
				break;
			case STATUS_TIME_MESSAGE:
				// arg2 is the duration in milliseconds, stored in whole seconds. For example,
				// 15999 becomes 15. The timer multiplies it back by 1000 while playback is
				// stalled.
				float seconds = (msg.arg2 / 1000.0f);
				mVastModel.get(adCount).getCreativeList().get(creativeCount).setDuration((int) seconds);
				if(null!=findViewById(ViewIds.jalnotra_count_down))
					updateCountDown(msg.arg1,msg.arg2);
				if(null!=findViewById(ViewIds.jalnotra_skip)&&!isSkipShown)
					showSkipText(msg.arg1);
				break;
			case STATUS_SIZE_CHANGE_MESSAGE:
				try {
					if(null!=msg.obj&&!TextUtils.isEmpty(msg.obj.toString()))
					{
						// Expects exactly "w=<int>&h=<int>". Any other text either does nothing or
						// throws, and the exception is caught below.
						String[] sizeParts = msg.obj.toString().split("&");
						if(sizeParts.length==2)
						{
							fixLayoutSize(Integer.valueOf(sizeParts[0].replace("w=", "")),Integer.valueOf(sizeParts[1].replace("h=", "")));
							initAdCornerView(context,extensionBeanList.get(adCount).getActionUrl(),STATUS_ADICON_CORNERVIEW_MESSAGE);
							initAdCornerView(context,extensionBeanList.get(adCount).getAdLogoUrl(),STATUS_ADLOGO_CORNERVIEW_MESSAGE);
							// The corner icon and logo are loaded first. The delayed task starts
							// 200 ms later on this handler.
							this.postDelayed(new ActionViewBuilderTask(this), 200);
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case STATUS_CLICK_MESSAGE:
				try {
					// obj has the form "x=..&y=..". Float coordinates are truncated before the
					// click is handled.
					String jsonString = msg.obj.toString();
					HashMap<String, String> hashMap = parseJsReact(jsonString);
					if (hashMap.containsKey("x") && hashMap.containsKey("y")) {
						float x = Float.valueOf(hashMap.get("x"));
						float y = Float.valueOf(hashMap.get("y"));
						infoClicked(mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickThrough(), mVastModel.get(adCount).getCreativeList().get(creativeCount).getVideoClicks().getClickTracking(), (int) x, (int) y);
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case STATUS_ICON_BANNER_MESSAGE:
				try {
					EndCardView banner = new EndCardView(context);
					int width = surfaceVideoView.getControlSize();
					banner.setId(ViewIds.jalnotra_end_card);
					banner.setOnClickListener(VideoViewModelSurfaceView.this);
					RelativeLayout.LayoutParams imgparams = null;
					// Sizes the banner from the fitted video. For example, a desired width of 1920
					// and a control size of 96 give a wide banner of 1440x240, while a tall video
					// gives (width-288)x((width-288)/5).
					if (desiredWidth > desiredHeight) {
						int bannerWidth = desiredWidth - width * 5;
						int height = bannerWidth / 6;
						imgparams = new RelativeLayout.LayoutParams(bannerWidth,height);
					} else {
						int bannerWidth = desiredWidth - width * 3;
						int height = bannerWidth / 5;
						imgparams = new RelativeLayout.LayoutParams(bannerWidth,height);
					}
					imgparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					imgparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					imgparams.bottomMargin = width / 8;
					// Copies the message, including a copy of its data, before the banner takes
					// the Bundle.
					Message newMsg = Message.obtain(msg);
					surfaceVideoView.addView(banner, imgparams);
					banner.setData(newMsg.getData());
					banner.setVisibility(View.GONE);
				} catch (Throwable e) {
					e.printStackTrace();
				}

				break;
			case STATUS_ICON_BANNER_GONE_MESSAGE:
				findViewById(ViewIds.jalnotra_end_card).setVisibility(View.GONE);
				break;
			case STATUS_ICON_BANNER_VISIBLE_MESSAGE:
				findViewById(ViewIds.jalnotra_end_card).setVisibility(View.VISIBLE);

				break;
			case STATUS_VISIBLE_CHANGE_MESSAGE:
				// arg1 is the visibility and arg2 the view id, as sent by ProgressTimerTask.
				findViewById(msg.arg2).setVisibility(msg.arg1);
				break;
			case STATUS_FINAL_PAGE_MESSAGE:
				if (findViewById(ViewIds.jalnotra_end_page)!=null&&null!=msg.getData()) {
					((FinalPageView)findViewById(ViewIds.jalnotra_end_page)).setSize(msg.getData().getInt("bgWidth"),msg.getData().getInt("bgHeight"));
					((FinalPageView)findViewById(ViewIds.jalnotra_end_page)).setData(msg.getData());
				}
				break;
			case STATUS_FINALPAGE_DELAY_MESSAGE:
				try {
					AdMaterial extensionBean = mVastModel.get(adCount)
							.getExtensionBean();
					FinalPageView fullScreenView = null;
					RelativeLayout.LayoutParams lp = null;
					if (null != extensionBean) {
						// The full-screen page is created only when the extension has end-page
						// HTML, a background image or end HTML. The second constructor argument is
						// true for every type except the picture type 2.
						if (!TextUtils.isEmpty(extensionBean.getEndPageHtml())
								|| !TextUtils.isEmpty(extensionBean.getBgImageUrl())
								|| !TextUtils.isEmpty(extensionBean.getEndHtml())) {
							fullScreenView = new FinalPageView(context,extensionBean.getEndAdType()!=2);
							fullScreenView.setOnClickListener(VideoViewModelSurfaceView.this);
							fullScreenView.setId(ViewIds.jalnotra_end_page);
							lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

							if (null == AdUtils.threadPool || AdUtils.threadPool.isTerminated()) {
								AdUtils.threadPool = Executors.newScheduledThreadPool(4);
							}
							AdUtils.threadPool.execute(new ResourceLoaderTask(extensionBean,STATUS_FINAL_PAGE_MESSAGE));
						}
					}
					if (null != fullScreenView)
						surfaceVideoView.addView(fullScreenView, lp);
					// Set before the corner-view message, so controls created from now on use
					// screen-corner margins.
					isEndFrame = true;
					Message m = new Message();
					m.what = STATUS_FINALPAGE_CORNERVIEW_DELAY_MESSAGE;
					m.obj = fullScreenView;
					sendMessage(m);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				break;
			case STATUS_FINALPAGE_CORNERVIEW_DELAY_MESSAGE:
				// Close goes top-right and replay top-left. The ad icon and logo move to the
				// bottom corners of the end page, or of the layout when obj is null.
				updateActionView((View) msg.obj, ViewIds.jalnotra_close,2);
				updateActionView((View) msg.obj, ViewIds.jalnotra_replay,1);
				updateActionView((View) msg.obj, ViewIds.jalnotra_adicon_corner,7);
				updateActionView((View) msg.obj, ViewIds.jalnotra_logo_corner,6);
				break;
			case STATUS_ADICON_CORNERVIEW_MESSAGE:
				// Creates the corner view first, so the cast lookup below finds it and can load
				// the cached image.
				createActionView(ViewIds.jalnotra_adicon_corner, 7,false,false);
				addAdIconLogo((ImageView) findViewById(ViewIds.jalnotra_adicon_corner), (String)msg.obj);
				break;

			case STATUS_ADLOGO_CORNERVIEW_MESSAGE:
				createActionView(ViewIds.jalnotra_logo_corner, 6,false,false);
				addAdIconLogo((ImageView) findViewById(ViewIds.jalnotra_logo_corner), (String)msg.obj);
				break;
			}

		}
	}

	private AdItem getAdsBean(){
		// Snapshots the current fitted size, the touch points and the creative's duration for
		// macro expansion. It needs the video view, so it can only be called after init.
		JSONObject jBean = ((VideoView)findViewById(ViewIds.jalnotra_video)).getTouchInfo();
		AdItem itemBean = new AdItem();
		itemBean.setWidth(desiredWidth);
		itemBean.setHeight(desiredHeight);
		itemBean.setRealWidth(desiredWidth);
		itemBean.setRealHeight(desiredHeight);
		itemBean.setDownX(jBean.optInt("downX"));
		itemBean.setDownY(jBean.optInt("downY"));
		itemBean.setUpX(jBean.optInt("upX"));
		itemBean.setUpY(jBean.optInt("upY"));
		AdClickHandler handlerBean = new AdClickHandler();
		itemBean.setClickHandler(handlerBean);
		itemBean.getInteractionHandler().setDuration(mVastModel.get(adCount).getCreativeList().get(creativeCount).getDuration());
		itemBean.getInteractionHandler();
		itemBean.getInteractionHandler();
		return itemBean;
	}
	
	// what the player's tasks in ad.view read and set
	public boolean compactMode, layoutPending;
	/**
	 * Static accessors for helper tasks. playNextMediaFile reloads the current position without
	 * advancing it, while switchPlayback advances it.
	 */
	public static ArrayList<VASTModel> getVastModels(VideoViewModelSurfaceView v) { return v.mVastModel; }
	public static ArrayList<VASTModel> getExtraVastModels(VideoViewModelSurfaceView v) { return v.wrapperModel; }
	public static int getAdIndex(VideoViewModelSurfaceView v) { return v.adCount; }
	public static int getCreativeIndex(VideoViewModelSurfaceView v) { return v.creativeCount; }
	public static String getAdType(VideoViewModelSurfaceView v) { return v.getCurrentMediaType(); }
	public static boolean isCompactMode(VideoViewModelSurfaceView v) { return v.compactMode; }
	public static void setLayoutPending(VideoViewModelSurfaceView v, boolean pending) { v.layoutPending = pending; }
	public static PlayerMessageHandler getMessageHandler(VideoViewModelSurfaceView v) { return v.handler; }
	public static void setWaitingDownload(VideoViewModelSurfaceView v, boolean waiting) { v.isWaitingDownload = waiting; }
	public static void playNextMediaFile(VideoViewModelSurfaceView v) { v.setNextMediaFile(); }
	public static int getCurrentPlayTime(VideoViewModelSurfaceView v) { return v.currentVideoPlayTime; }
	public static void setCurrentPlayTime(VideoViewModelSurfaceView v, int ms) { v.currentVideoPlayTime = ms; }
	public static void setHoldOnTime(VideoViewModelSurfaceView v, int ms) { v.holdOnTime = ms; }
	public static void processTrackingEvent(VideoViewModelSurfaceView v, TRACKING_EVENTS_TYPE event) { v.processEvent(event); }
	public static void switchPlayback(VideoViewModelSurfaceView v, boolean isForce) { v.switchPlay(isForce); }
	public static VideoLayout getVideoView(VideoViewModelSurfaceView v) { return v.surfaceVideoView; }
	public static View findView(VideoViewModelSurfaceView v, int id) { return v.findViewById(id); }
	// the same, as instance calls (ad.view.VideoProgressTask and the tasks it starts)
	public boolean hasError() { return hasError; }
	public void setHasError(boolean failed) { hasError = failed; }
	public void setEnded(boolean ended) { isFinished = ended; }
	public ArrayList<VASTModel> getVastModels() { return mVastModel; }
	public int getModelIndex() { return adCount; }
	public int getCreativeIndex() { return creativeCount; }
	public View findView(int id) { return findViewById(id); }
	/** playback stalled (the position did not move) */
	public boolean isStalled() { return isHoldOn; }
	public int getPosition() { return currentVideoPlayTime; }
	public void setPosition(int ms) { currentVideoPlayTime = ms; }
	public int getQuartile() { return mQuartile; }
	public void advanceQuartile() { mQuartile++; }
	public void trackEvent(TRACKING_EVENTS_TYPE event) { processEvent(event); }
	public Handler getHandler() { return handler; }
	public Activity getActivity() { return (Activity) context; }
	public boolean isSizeResolved() { return isScaled; }
	public void setSizeReady(boolean ready) { isScaled = ready; }
	public void setWidth(int w) { desiredWidth = w; }
	public void setHeight(int h) { desiredHeight = h; }
	public int getScreenWidth() { return screenWidth; }
	public int getScreenHeight() { return screenHeight; }
	/** the media now playing */
	public String getMediaUrl() { return mVastModel.get(adCount).getCreativeList().get(creativeCount).getPickedVideoUrl(); }
	public int getHoldOnTime() { return holdOnTime; }
	public void setHoldOnTime(int ms) { holdOnTime = ms; }
	/**
	 * Reads the VideoView's mediaPlayer field directly, so the result depends on that view's
	 * current player.
	 */
	public android.media.MediaPlayer getPlayer() { return ((VideoView) findViewById(ViewIds.jalnotra_video)).mediaPlayer; }
	/**
	 * Starts the download service with the given intent, resolving the component against the
	 * activity's package.
	 */
	public void launch(Activity activity, Intent intent) { startDownload(activity, intent); }

	public void setVideoListener(VideoListener videoListener) {
		kyVideoListener = videoListener;
	}
	
	/**
	 * Adds one transparent BehaviorWebView per companion (types 1 and 11) or icon (types 2 and
	 * 12). Each view carries its type and index, which onClicked later decodes. Views with the
	 * same id are replaced, so calling again for the same list rebuilds the views instead of
	 * stacking them.
	 */
	public void createBehavedView(ArrayList items,int type,int indexBase) {
		int placedCount = 0;
		for(int i=0;i<items.size();i++)
		{
			String x="0",y;
			int width,height,viewId,shown,index;
			Object data;
			if(type==1||type==11)
			{
				// Wrapper types 11 and 12 shift the index by indexBase, so onClicked can tell wrapper
				// entries apart from inline ones.
				index = type==11 ? indexBase+i : i;
				// At most four companions are placed, one per side. placedCount counts only the
				// companions actually placed, so a skipped null companion does not use up a slot.
				if(placedCount==4)
					continue;
				// The id comes from the list position, not from placedCount, so skipped entries
				// still keep their own id.
				viewId = i+710001;
				VASTCompanionAd companion = (VASTCompanionAd)items.get(i);
				if (null == companion||null==companion.getHeight()||null==companion.getWidth())
					continue;
				// Sizes are scaled by the display density. For example, 300 at density 2.0 becomes
				// 600 px.
				width = (int)(companion.getWidth().floatValue()* density);
				height = (int)(companion.getHeight().floatValue()* density);
				// companions are placed bottom-middle, top-middle, left-middle, then right-middle
				switch(placedCount)
				{
				case 0:
					x="middle";
					y="bottom";
					break;
				case 1:
					x="middle";
					y="0";
					break;
				// x keeps its initial "0", so the third companion sits at the video's left edge,
				// centred vertically.
				case 2:
					y="middle";
					break;
				case 3:
					x="right";
					y="middle";
					break;
				default:
					y="0";
					break;
				}
				placedCount++;
				shown = 1;
				data = companion;
			}
			else if(type==2||type==12)
			{
				index = type==12 ? indexBase+i : i;
				VASTIcon icon = (VASTIcon) items.get(i);
				if(null!=icon&&null!=icon.getHeight()&&null!=icon.getWidth()&&null!=icon.getXPosition()&&null!=icon.getYPosition())
				{
					// Only icons with a size and both positions are placed. The others are skipped
					// without using an id.
					viewId = 610001+i;
					x = icon.getXPosition();
					y = icon.getYPosition();
					// an icon with a positive offset starts hidden
					shown = !TextUtils.isEmpty(icon.getOffset())&&Integer.valueOf(icon.getOffset())>0 ? 0 : 1;
					width = (int)(icon.getWidth().floatValue()*density);
					height = (int)(icon.getHeight().floatValue()*density);
					data = icon;
				}else{
					continue;
				}
			}
			else
			{
				y="0";
				width=0;
				height=0;
				viewId=0;
				shown=1;
				data=null;
				index=i;
			}
			// Removes an earlier view with this id so the new one does not stack on top of it.
			if(null!=findViewById(viewId))
				surfaceVideoView.removeView(viewId);
			BehaviorWebView iconWebView = new BehaviorWebView(context);
			iconWebView.setTransparent(true);
			iconWebView.setId(viewId);
			RelativeLayout.LayoutParams adIconLayoutParams = new RelativeLayout.LayoutParams(width, height);
			iconWebView.setClickListener(this);
			iconWebView.setBehaviorIndex(index);
			iconWebView.setType(type);
			iconWebView.setWebViewClient(new ClickWebViewClient());
			// convertValue turns the position words or numbers into margins relative to the video
			// rectangle.
			adIconLayoutParams.leftMargin = convertValue(""+x, width, 1);
			adIconLayoutParams.topMargin = convertValue(""+y, height, 2);
			getResourceValue(data, iconWebView);
			if(shown==0)
				iconWebView.setVisibility(View.INVISIBLE);
			surfaceVideoView.addView(iconWebView, adIconLayoutParams);
		}
	}
	
	/**
	 * Returns null before init, when no layout exists yet. Most callers cast or dereference the
	 * result, so they must run after init.
	 */
	public final <T extends View> T findViewById(int id)
	{
		if(null!=surfaceVideoView)
		{
			return surfaceVideoView.findViewById(id);
		}
		return null;
	}
	
	/**
	 * With no static value, the HTML resource or else the iframe value is used. A value starting
	 * with http is loaded as a URL, and anything else is loaded as inline HTML, and the method
	 * returns there.
	 */
	private void getResourceValue(Object obj, WebView webview) {
		if (null == webview||null==obj)
			return;
		String data="";
		String html="";
		if(obj instanceof VASTIcon){
			VASTIcon icon = (VASTIcon)obj;
			if (TextUtils.isEmpty(icon.getStaticValue())) {
				if (!TextUtils.isEmpty(icon.getHtmlValue())) {
					data = icon.getHtmlValue();
					if (data.startsWith("http")) {
						webview.loadUrl(data);
					} else {
						webview.loadData(data, "text/html", "utf-8");
					}
				} else if (!TextUtils.isEmpty(icon.getiFrameValue())) {
					data = icon.getiFrameValue();
					if (data.startsWith("http")) {
						webview.loadUrl(data);
					} else {
						webview.loadData(data, "text/html", "utf-8");
					}

				}
				return;
			}
			// A static value of javascript type is wrapped in a script tag. Any other static value
			// is shown as an image, HTML-escaped, that fills 100% of the view.
			if (!TextUtils.isEmpty(icon.getValueType())
					&& icon.getValueType().contains("javascript")) {
				html = "<script>" + icon.getStaticValue() + "</script>";
			} else {
				data = icon.getStaticValue();
	
				html = "<meta charset='utf-8'><style type='text/css'>html,body{}* { padding: 0px; margin: 0px;}a:link { text-decoration: none;}p { white-space:nowrap; overflow:hidden; text-overflow:ellipsis; vertical-align: middle;}</style>"
						+ "<body><a href=\"AD_LINK\"><img src=\"IMAGE_PATH\" alt=\"\" width=\"BITMAP_WIDTH\" height=\"BITMAP_HEIGHT\" ></a> </body>";
				html = html.replace("IMAGE_PATH", TextUtils.htmlEncode(data)).replace("BITMAP_WIDTH", "100%")
							.replace("BITMAP_HEIGHT", "100%");
			}
		}else if(obj instanceof VASTCompanionAd){
			VASTCompanionAd icon = (VASTCompanionAd)obj;
			if (TextUtils.isEmpty(icon.getStaticValue())) {
				if (!TextUtils.isEmpty(icon.getHtmlValue())) {
					data = icon.getHtmlValue();
					if (data.startsWith("http")) {
						webview.loadUrl(data);
					} else {
						webview.loadData(data, "text/html", "utf-8");
					}
				} else if (!TextUtils.isEmpty(icon.getiFrameValue())) {
					data = icon.getiFrameValue();
					if (data.startsWith("http")) {
						webview.loadUrl(data);
					} else {
						webview.loadData(data, "text/html", "utf-8");
					}

				}
				return;
			}
			if (!TextUtils.isEmpty(icon.getValueType())
					&& icon.getValueType().contains("javascript")) {
				html = "<script>" + icon.getStaticValue() + "</script>";
			} else {
				data = icon.getStaticValue();
	
				html = "<meta charset='utf-8'><style type='text/css'>html,body{}* { padding: 0px; margin: 0px;}a:link { text-decoration: none;}p { white-space:nowrap; overflow:hidden; text-overflow:ellipsis; vertical-align: middle;}</style>"
						+ "<body><a href=\"AD_LINK\"><img src=\"IMAGE_PATH\" alt=\"\" width=\"BITMAP_WIDTH\" height=\"BITMAP_HEIGHT\" ></a> </body>";
				html = html.replace("IMAGE_PATH", TextUtils.htmlEncode(data)).replace("BITMAP_WIDTH", "100%")
							.replace("BITMAP_HEIGHT", "100%");
			}
		}
		else{
			return;
		}
		webview.loadData(html, "text/html", "utf-8");
	}
	/**
	 * axis 1 gives a left margin and axis 2 a top margin, both measured against the video's
	 * visible rectangle. For example, "middle" with the rectangle at left 0, width 1080 and a
	 * 300-wide view gives 390.
	 */
	private int convertValue(String position,int viewSize,int axis)
	{
		Rect mRect = new Rect();
		surfaceVideoView.findViewById(ViewIds.jalnotra_video).getGlobalVisibleRect(mRect);
		// The pattern also accepts suffixed forms such as "left_10", but only the bare words are
		// handled. Suffixed forms return 0.
		if(position.matches("(left|right|top|bottom|middle)_?[0-9]*"))
		{
			if(position.equals("left"))
			{
				return mRect.left;
			}else if(position.equals("right"))
			{
				return mRect.right-viewSize;
			}
			else if(position.equals("top"))
			{
				return mRect.top;
			}else if(position.equals("bottom"))
			{
				return mRect.bottom-viewSize;
			}else if(position.equals("middle"))
			{
				if(axis==1)
					return mRect.left+(mRect.width()-viewSize)/2;
				else if(axis==2)
					return mRect.top+(mRect.height()-viewSize)/2;
				else
					return 0;
			}
			else{
				return 0;
			}
		}
		// A number is an offset from the rectangle's left or top edge, truncated. For example,
		// "12.7" gives left + 12. Text that is not a number returns 0.
		try {
			if(axis==1)
				return mRect.left+Float.valueOf(position).intValue();
			else if(axis==2)
				return mRect.top+Float.valueOf(position).intValue();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public final void showSkipText(int currentTime) {
		try {
			int skipOff = mVastModel.get(adCount).getCreativeList().get(creativeCount).getSkipoffset();
			// A skip offset of -1 means the creative cannot be skipped, so the text stays hidden.
			if(skipOff==-1){
				return;
			}
			TextView mSkippableView = ((TextView) findViewById(ViewIds.jalnotra_skip));
			float currentSeconds = (currentTime / 1000.0f);
			// The skip offset is in seconds and currentTime is in milliseconds, so the skip text appears
			// once 5000 ms has played with an offset of 5.
			if (currentSeconds >= skipOff) {
				isSkipShown = true;
				mSkippableView.setVisibility(View.VISIBLE);
				mSkippableView.setOnClickListener(this);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	private void updateCountDown(int currentTime,int totalTime){
		// Turns progress into degrees and whole seconds left. For example, 5000 of 20000 ms gives
		// 90 degrees and the text "15".
		float progress = (currentTime * 1.0f) / totalTime;
		try {
			CountDownView countDownView = (CountDownView) findViewById(ViewIds.jalnotra_count_down);
			currentVideoPlayTime = currentTime;
			// It also records the position, which updateTime compares with to detect a stall.
			countDownView.setProgress((int) (progress * 360));
			countDownView.setCountText("" + (totalTime - currentTime) / 1000);
			lastVideoPlayTime = currentTime;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs on the Timer thread. It reads the model and views directly and sends view changes
	 * through handler. isvideo and isFinal are fixed when the task is created.
	 */
	private final class ProgressTimerTask extends TimerTask {
			private boolean isvideo;
			private boolean isFinal;
			private VideoViewModelSurfaceView owner = VideoViewModelSurfaceView.this;

			public ProgressTimerTask(VideoViewModelSurfaceView view,boolean isVideo, boolean isFinal) {
				super();
				this.isvideo = isVideo;
				this.isFinal = isFinal;
			}

			@Override
			public void run() {
				try {

					int currentPosition = 0;
					int currentDuration = 0;
					// While playback is stalled or the media is not video, the position comes from
					// currentVideoPlayTime and the duration from the one stored on the creative
					// (seconds, so in ms here).
					if (isvideo && !isHoldOn) {
						currentPosition = ((VideoView) findViewById(ViewIds.jalnotra_video)).getCurrentPosition();
						currentDuration = ((VideoView) findViewById(ViewIds.jalnotra_video)).getDuration();
					} else {
						currentDuration = mVastModel.get(adCount).getCreativeList().get(creativeCount).getDuration() * 1000;
						currentPosition = currentVideoPlayTime;
					}
					// Skips the whole tick when the position is negative or there is no duration,
					// so stall time and the time messages do not advance either.
					if(currentPosition<0||currentDuration<=0)
					{
						return;
					}
					// For a duration of 20000 ms: 5000, 10000 and 15000 ms, complete at 19600.
					// Midpoint fires only between about 9833 and 10167 ms, so a position that
					// jumps past that window leaves the later stages unreported.
					float first = 0.25f * currentDuration;
					float mid = 0.50f * currentDuration;
					float third = 0.75f * currentDuration;
					float threshold = (QUARTILE_TIMER_INTERVAL * 2f / 3);
					float complete = 0.98f * currentDuration;

					// Start is reported once a media, only for real video playback, not during a stall,
					// once at least one second has played but not yet the first quartile.
					if ((mQuartile == 0) && startMessageLock == 0
							&& (currentPosition >= 1000 &&currentPosition<= first) && isvideo && !isHoldOn) {
						owner.processEvent(TRACKING_EVENTS_TYPE.start);
						startMessageLock = currentPosition;
					} else if ((mQuartile == 0)
							&& (currentPosition >= startMessageLock && currentPosition >= first)
							) {
						// Reached after start, or at once for media that never reports start,
						// because startMessageLock stays 0 for them.
						mQuartile = 1;
						owner.processEvent(TRACKING_EVENTS_TYPE.firstQuartile);
					} else if ((mQuartile == 1)
							&& (currentPosition >= mid - threshold)
						&& (currentPosition <= mid + threshold)) {
						mQuartile = 2;
						owner.processEvent(TRACKING_EVENTS_TYPE.midpoint);
					} else if ((mQuartile == 2)
							&& (currentPosition >= third - threshold)
							&& (currentPosition <= third + threshold)) {
						mQuartile = 3;
						owner.processEvent(TRACKING_EVENTS_TYPE.thirdQuartile);
					} else if ((mQuartile == 3)
							&& (currentPosition >= complete)) {
						// The last stage only stops the timer. The complete event itself is
						// reported from STATUS_END_MESSAGE.
						mQuartile = 4;
						stopQuartileTimer();
					}
					// Icons are shown inside their window and hidden after it, the end-card banner
					// likewise (messages 10, 15 and 14); a position stuck for WAITTIMEOUT is an error.
					List<VASTIcon> icons = mVastModel.get(adCount).getCreativeList().get(creativeCount).getVastIcons();
					for (int i = 0; i < icons.size(); i++) {
						View icon = findViewById(610001 + i);
						if (null == icon || TextUtils.isEmpty(icons.get(i).getOffset()) || TextUtils.isEmpty(icons.get(i).getDuration()))
							continue;
						// Offsets and durations are whole seconds. For example, offset 3 and
						// duration 5 show the icon after 3000 ms and hide it from 8000 ms. Before
						// 3000 ms its visibility is left as it is.
						int from = Integer.valueOf(icons.get(i).getOffset()) * 1000;
						int to = from + Integer.valueOf(icons.get(i).getDuration()) * 1000;
						int visibility = currentPosition >= to ? View.GONE : currentPosition > from ? View.VISIBLE : icon.getVisibility();
						if (icon.getVisibility() != visibility)
							owner.handler.sendMessage(owner.handler.obtainMessage(STATUS_VISIBLE_CHANGE_MESSAGE, visibility, 610001 + i));
					}
					AdMaterial extension = mVastModel.get(adCount).getExtensionBean();
					View banner = findViewById(ViewIds.jalnotra_end_card);
					if (null != banner && null != extension) {
						// The banner is visible strictly between the start and end times, in
						// seconds times 1000, and hidden after the end time. Messages are sent
						// only when the visibility would actually change.
						if (currentPosition > extension.getIconStartTime() * 1000 && currentPosition < extension.getIconEndTime() * 1000 && banner.getVisibility() != View.VISIBLE)
							owner.handler.sendEmptyMessage(STATUS_ICON_BANNER_VISIBLE_MESSAGE);
						if (currentPosition > extension.getIconEndTime() * 1000 && banner.getVisibility() != View.GONE)
							owner.handler.sendEmptyMessage(STATUS_ICON_BANNER_GONE_MESSAGE);
					}
					// Stall time grows only while isHoldOn is set, and any tick with movement
					// resets it to 0.
					holdOnTime = isHoldOn ? holdOnTime + (int) QUARTILE_TIMER_INTERVAL : 0;
					if (holdOnTime > WAITTIMEOUT) {
						holdOnTime = 0;
						hasError = true;
						owner.handler.sendEmptyMessage(STATUS_ERROR_MESSAGE);
						return;
					}
					// Only the final media ends from this timer. STATUS_END_MESSAGE is sent when the
					// position comes within 1 ms of the duration.
					if(isFinal&&currentDuration>0&&currentPosition>=0)
					{
						if(currentPosition>=currentDuration-1)
						{
							owner.handler.sendEmptyMessage(STATUS_END_MESSAGE);
						}
					}
					// With a countdown view, only the first tick sends a time message, and
					// updateTime keeps the countdown moving after that. Without one, every tick
					// sends the time.
					if(null==findViewById(ViewIds.jalnotra_count_down)||!isGotTTime)
					{
						Message msg = new Message();
						msg.what = STATUS_TIME_MESSAGE;
						msg.arg1 = currentPosition;
						isGotTTime = true;
						msg.arg2 = currentDuration;
						owner.handler.sendMessage(msg);
					}
					// Saves the position so that stalled ticks and onPause reuse it.
					currentVideoPlayTime = currentPosition;
				} catch (Throwable t) {
					AdUtils.log("mQuartile = 0;");
					t.printStackTrace();
					// On an exception the quartile stage goes back to 0. startMessageLock is kept,
					// so start is not reported again.
					this.owner.mQuartile = 0;
				}
			}
		}
	
	/**
	 * Handles the prefetch download's callbacks. It marks creatives ready or failed in mVastModel,
	 * and when the player is waiting it resumes playback on the UI thread through runOnUiThread.
	 */
	public final class DownloadListener implements DownloadCallback {
		public final VideoViewModelSurfaceView outer = VideoViewModelSurfaceView.this;

		@Override
		public void onStart() {

		}

		@Override
		public boolean ensureCacheDir() {
			// Creates the cache directory when it is missing. It reports false only if creating
			// the directories fails.
			File file = new File(AdConfig.CACHE_DIR);
			if (!file.exists())
				return file.mkdirs();
			return true;
		}

		@Override
		public int downloadFile(String url, String cachePath, long slt) {
			return VastAd.downloadVideo(context, url, cachePath, slt);
		}

		@Override
		public void onDownloadFailed(int adPos, int creativePos, int stausCode) {
			AdUtils.log("onDownloadFailed " + stausCode + "   creativePos "
					+ creativePos);
			try {
				mVastModel.get(adPos).getCreativeList().get(creativePos)
						.setFailed(true);
				// The error URLs of the failed ad fire even when nothing is waiting for it.
				processErrorEvent(adPos);
				// A player waiting for this creative moves on past it, on the UI thread.
				if (isWaitingDownload) {
					((Activity) context).runOnUiThread(new DownloadFailedTask(this));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onDownloadSuccess(int adPos, int creativePos, String path) {
			onDownloadFinished(adPos, creativePos, path);
		}

		@Override
		public boolean hasEnoughSpace(long slt) {
			return VastAd.hasEnoughSpace(slt);
		}

		@Override
		public void onCreativeReady(int adPos, int creativePos) {
			// Marks the creative ready without a path, so setNextMediaFile falls back to its URL.
			mVastModel.get(adPos).getCreativeList().get(creativePos).setReady(true);
		}

		@Override
		public void onDownloadFinished(int adPos, int creativePos,String path) {
			AdUtils.log("onDownloadFinished " + path + ";creativePos "
					+ creativePos);
			try {
				// The path is stored together with the ready flag, so the next setNextMediaFile
				// plays the local file.
				mVastModel.get(adPos).getCreativeList().get(creativePos)
						.setReady(true);
				mVastModel.get(adPos).getCreativeList().get(creativePos)
						.setPickedVideoPath(path);
				if (isWaitingDownload) {
					((Activity) context).runOnUiThread(new NextMediaTask(this));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Clears the waiting flag first, then loads the media at the unchanged current position.
	 */
	public final class NextMediaTask implements Runnable {
		private DownloadCallback callback;

		public NextMediaTask(DownloadCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			isWaitingDownload = false;
			setNextMediaFile();
		}

	}
	
	/**
	 * Clears the waiting flag and advances past the failed creative.
	 */
	public final class DownloadFailedTask implements Runnable {
		private DownloadCallback callback;

		public DownloadFailedTask(DownloadCallback callback) {
			this.callback = callback;
		}

		@Override
		public void run() {
			isWaitingDownload = false;
			switchPlay(false);
		}

	}
	/**
	 * Resets the per-media state and then advances. For example, with 2 ads of 2 and 1 creatives,
	 * the position goes (0,0) to (0,1) to (1,0) and then finishes. isForce at (0,0) jumps straight
	 * to (1,0).
	 */
	public final void switchPlay(boolean isForce)
	{
		try {
			AdUtils.log("switchPlay "+isForce);
			stopQuartileTimer();
			hasError = false;
			isGotTTime = false;
			currentVideoPlayTime = 0;
			startMessageLock = 0;
			// The icon and companion counts are read before advancing, so they describe the media
			// that just ended.
			surfaceVideoView.setIconCount( mVastModel
					.get(adCount).getCreativeList().get(creativeCount)
					.getVastIcons().size());
			surfaceVideoView.setCompanionCount(mVastModel.get(adCount).getCompanionAdList().size());
			// When isForce is true or the ad has no more creatives, playback moves to the first
			// creative of the next ad. After the last ad, playback is marked finished.
			if (adCount < mVastModel.size()) {
				if (isForce||creativeCount + 1 >= mVastModel.get(adCount).getCreativeList().size()) {
					if (adCount+1 >= mVastModel.size()) {
						if(null!=findViewById( ViewIds.jalnotra_skip))
							isSkipShown=false;
						surfaceVideoView.removeView( ViewIds.jalnotra_count_down);
						surfaceVideoView.removeView( ViewIds.jalnotra_volume);
						surfaceVideoView.removeView( ViewIds.jalnotra_skip); 
						// The end page is scheduled 500 ms later only when playback ends at the
						// last creative of the last ad.
						if(isFinalMedia())
							handler.sendEmptyMessageDelayed(STATUS_FINALPAGE_DELAY_MESSAGE, 500);
						// The timer is dropped without a cancel here, because stopQuartileTimer
						// above has already cancelled it.
						mTrackingEventTimer = null;
						this.isFinished=true;
						sendVideoFinished();
						return;
					}
					
					adCount++;
					// Set to -1 so that the shared increment below makes it 0, the first creative
					// of the new ad.
					creativeCount = -1;
				}
				{
					creativeCount++;
					surfaceVideoView.setMediaState(1);
					isSkipped = false;
					if(null!=findViewById(ViewIds.jalnotra_skip))
						isSkipShown=false;
					surfaceVideoView.removeView( ViewIds.jalnotra_count_down);
					surfaceVideoView.removeView( ViewIds.jalnotra_volume);
					surfaceVideoView.removeView( ViewIds.jalnotra_skip);
					// Loads the new media before the impression flag is cleared.
					setNextMediaFile();
					mIsProcessedImpressions=false;
				}
			}
		} catch (Throwable e) {
			// Any failure while advancing is reported as an error, and the position stays wherever
			// it got to.
			sendError("switchplay error");
			e.printStackTrace();
		}
	}

}
