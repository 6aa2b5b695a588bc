/*
 * Gathers the parameters of one ad request, covering the host app, device, network, location,
 * requested slot and size, and timing, as public fields with getters and setters. Defaults differ
 * from field to field and readers depend on them: some strings start null and others empty,
 * Integer fields start at set numbers, and primitive fields can never be null. setAppId is the
 * only setter that does more than assign, and battery and posId have no accessors at all.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class AppInfo implements Serializable {

	/**
	 * 请求类型
	 */
	public Integer requestType = 0;

	public Integer retryCount = 0;
	public Integer bidPrice = 0;

	/**
	 * 开发者应用包名
	 */
	public String appPackageName = null;

	/**
	 * 开发者应用名称
	 */
	public String appName = null;

	/**
	 * 宽度
	 */
	public Integer width = 0;

	/**
	 * 高度
	 */
	public Integer height = 0;

	/**
	 * IMEI码
	 */
	public String imei = null;

	/**
	 * android系统版本
	 */
	public String osVersion = null;

	/**
	 * 型号名称：华为，小辣椒
	 */
	public String model = null;

	/**
	 * 品牌:SAMSUNG,Google
	 */
	public String brand = null;

	/**
	 * 标识tocken号
	 */
	public String token = null;
	/**
	 * 广告位ID
	 */
	public Integer adPosition = 0;
	/**
	 * 广告标题
	 */
	public String adTitle = null;
	/**
	 * 广告描述
	 */
	public String adDesc = null;
	/**
	 * 广告大图Url
	 */
	public String adImage = null;
	/**
	 * 广告类型
	 */
	public Integer adStyle = 1;
	/**
	 * useragent
	 */
	public String userAgent = null;

	/**
	 * network, carrier and resolution start null, unlike language and the location strings below
	 * that start empty, so readers must null-check these three before using them.
	 */
	public String network = null;

	public String carrier = null;

	public String resolution = null;

	public String language = "";

	public Integer adCount = 0;

	/**
	 * A Double starting at 1.5 rather than null; setDensity accepts null, after which unboxing
	 * getDensity() into a double throws NullPointerException.
	 */
	public Double density = 1.5;

	/**
	 * The version is text with default "0", not a number.
	 */
	public String appVersion = "0";

	/**
	 * The location, operator, MAC and IP strings start empty, so before their setters run the
	 * getters return "" rather than null.
	 */
	public String city = "";

	public String province = "";

	public String country = "";

	public String region = "";

	public String operator = "";

	public String macAddress = "";

	public String ipAddress = "";

	/**
	 * timeout, orientation and sdkType are primitive ints with defaults 100, 0 and 0, and their
	 * setters take any int, zero and negative values included, without checks.
	 */
	public int timeout=100;

	public int orientation=0;

	public int sdkType=0;

	/**
	 * deviceType, osType and extra also start empty rather than null.
	 */
	public String deviceType = "";

	public String osType = "";

	/**
	 * displayType, pageSize and adSlotCount default to 0; an int getter cannot tell an unset value
	 * from an explicit 0.
	 */
	public int displayType = 0;

	public int pageSize = 0;

	public int adSlotCount = 0;

	public String extra = "";

	/**
	 * adSlotId and maxCount default to 1, unlike adCount's 0; the class keeps no relation between
	 * maxCount and adCount.
	 */
	public Integer adSlotId = 1;

	public Integer maxCount = 1;

	public String clickUrl = null;

	public String downloadUrl = null;

	public String channel = null;

	public String deviceId = null;
	/**
	 * battery starts at -1, the only negative default here, and has no getter or setter, so it is
	 * read and written only through the field.
	 */
	public int battery = -1;

	public String appId = null;
	/** The ad position's id, as the app names it. */
	public String posId = null;

	public final String getUserAgent() {
		return userAgent;
	}

	public final String getExtra() { return extra;}

	public final int getDisplayType() { return displayType;}

	public final int getAdSlotCount() { return adSlotCount;}

	public final String getOsVersion() { return osVersion;}

	public final int getPageSize() { return pageSize;}

	public final String getOsType() { return osType;}

	public final int getSdkType() { return sdkType;}

	public final String getDeviceType() { return deviceType;}

	public final String getDeviceId() { return deviceId;}

	public final int getTimeout() { return timeout;}

	public final Integer getBidPrice() {
		return bidPrice;
	}

	public final Integer getHeight() {
		return height;
	}

	public final Integer getRetryCount() {
		return retryCount;
	}

	public final String getAppPackageName() {
		return appPackageName;
	}

	public final Integer getRequestType() { return requestType; }

	public final Integer getMaxCount() { return maxCount; }

	public final String getIpAddress() { return ipAddress;}

	public final String getAppVersion() { return appVersion;}

	public final String getCity() { return city;}

	public final String getProvince() { return province;}

	public final String getCountry() { return country;}

	public final String getRegion() { return region;}

	public final String getOperator() { return operator;}

	public final Double getDensity() { return density;}

	public final Integer getAdCount() { return adCount;}

	public final String getLanguage() { return language;}

	public final String getResolution() { return resolution;}

	public final String getNetwork() { return network;}

	public final String getCarrier() { return carrier;}

	public final Integer getAdPosition() {
		return adPosition;
	}

	public final String getAdTitle() {
		return adTitle;
	}

	public final String getAdDesc() {
		return adDesc;
	}

	public final String getAdImage() {
		return adImage;
	}

	public final String getClickUrl() {
		return clickUrl;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final Integer getAdStyle() {
		return adStyle;
	}

	public final String getChannel() {
		return channel;
	}

	public final Integer getAdSlotId() {
		return adSlotId;
	}

	public final String getBrand() {
		return brand;
	}

	public final String getModel() {
		return model;
	}

	public final String getImei() {
		return imei;
	}

	public final Integer getWidth() {
		return width;
	}

	public final String getAppId() {
		return appId;
	}

	public final String getAppName() {
		return appName;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final int getOrientation() {
		return orientation;
	}

	public final String getToken() {
		return token;
	}

	public final void setBidPrice(Integer bidPrice) {
		this.bidPrice = bidPrice;
	}

	public final void setDisplayType(int displayType) { this.displayType = displayType;}

	public final void setAdSlotCount(int adSlotCount) { this.adSlotCount = adSlotCount;}

	public final void setPageSize(int pageSize) { this.pageSize = pageSize;}

	public final void setSdkType(int sdkType) {this.sdkType = sdkType;}

	/**
	 * new String(appId) stores a distinct String with equal characters, so getAppId() equals the
	 * argument but is not the same object; a null argument throws NullPointerException from that
	 * constructor instead of clearing appId.
	 */
	public final void setAppId(String appId) {
		this.appId = new String(appId);
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setAppVersion(String appVersion) {this.appVersion = appVersion;}

	public final void setOrientation(int orientation) {this.orientation = orientation;}

	public final void setTimeout(int timeout) {this.timeout = timeout;}

	public final void setAdCount(Integer adCount) {this.adCount = adCount;}

	public final void setAdPosition(Integer adPosition) {
		this.adPosition = adPosition;
	}

	public final void setAdSlotId(Integer adSlotId) {
		this.adSlotId = adSlotId;
	}

	public final void setWidth(Integer width) {
		this.width = width;
	}

	public final void setHeight(Integer height) {
		this.height = height;
	}

	public final void setRetryCount(Integer retryCount) {
		this.retryCount = retryCount;
	}

	public final void setRequestType(Integer requestType) {
		this.requestType = requestType;
	}

	public final void setMaxCount(Integer maxCount) {
		this.maxCount = maxCount;
	}

	public final void setDensity(Double density) {
		this.density = density;
	}

	public final void setOperator(String operator) {
		this.operator = operator;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public final void setNetwork(String network) {
		this.network = network;
	}

	public final void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public final void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}

	public final void setAdDesc(String adDesc) {
		this.adDesc = adDesc;
	}

	public final void setAdImage(String adImage) {
		this.adImage = adImage;
	}

	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public final void setChannel(String channel) {
		this.channel = channel;
	}

	public final void setBrand(String brand) {
		this.brand = brand;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final void setModel(String model) {
		this.model = model;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final void setAppPackageName(String appPackageName) {
		this.appPackageName = appPackageName;
	}

	public final void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public final void setOsType(String osType) {
		this.osType = osType;
	}

	public final void setDeviceType(String deviceType) { this.deviceType = deviceType;}

	public final void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public final void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setRegion(String region) {
		this.region = region;
	}
}
