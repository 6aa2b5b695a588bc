/*
 * Records one APK file: its source URL, file name and on-disk File, install path and state,
 * identity (app name, package, MD5 string) and its activity, service and permission lists.
 * Accessors only assign or return fields; nothing here reads the file, compares apkMd5 with its
 * contents or ties installState to installPath.
 */
package com.jalnotra.model;

import java.io.File;
import java.io.Serializable;

public final class ApkInfo implements Serializable {

	public String fileName = null;
	public String packageName = null;
	public String appName = null;
	public String apkMd5 = null;
	public String sourceUrl;
	/**
	 * java.io.File serializes as its path only, so a deserialized ApkInfo points at the same path
	 * whether or not the file still exists there.
	 */
	public File apkFile = null;
	public String installPath = null;
	/**
	 * Starts at 0; the class gives no meaning to any value and accepts any int.
	 */
	public int installState = 0;
	/**
	 * The array setters keep the caller's array reference rather than a copy.
	 */
	public String[] activities;
	public String[] services;
	public String[] permissions;

	public final void setApkFile(File apkFile) {
		this.apkFile = apkFile;
	}

	public final void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public final void setInstallPath(String installPath) {
		this.installPath = installPath;
	}

	public final void setApkMd5(String apkMd5) {
		this.apkMd5 = apkMd5;
	}

	public final String getSourceUrl() {
		return sourceUrl;
	}

	public final int getInstallState() {
		return installState;
	}

	public final String getInstallPath() {
		return installPath;
	}

	public final String[] getPermissions() {
		return permissions;
	}

	public final String[] getActivities() {
		return activities;
	}

	public final String[] getServices() {
		return services;
	}

	public final String getApkMd5() {
		return apkMd5;
	}

	public final File getApkFile() {
		return apkFile;
	}

	public final String getAppName() {
		return appName;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPermissions(String[] permissions) {
		this.permissions = permissions;
	}

	public final void setActivities(String[] activities) {
		this.activities = activities;
	}

	public final void setServices(String[] services) {
		this.services = services;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setInstallState(int installState) {
		this.installState = installState;
	}
}
