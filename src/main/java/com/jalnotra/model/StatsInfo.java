/*
 * Holds an event name with four counters, start, end, error and success, as plain ints starting at
 * 0 that are set and read through accessors. Nothing here increments the counters or relates one
 * to another, so keeping them consistent is up to whoever sets them.
 */
package com.jalnotra.model;

import java.io.Serializable;

public final class StatsInfo implements Serializable {

	public String eventName = null;
	public int startCount = 0;
	public int endCount = 0;
	public int errorCount = 0;
	public int successCount = 0;

	public final void setSuccessCount(int successCount) {
		this.successCount = successCount;
	}

	public final void setErrorCount(int errorCount) {
		this.errorCount = errorCount;
	}

	public final void setEndCount(int endCount) {
		this.endCount = endCount;
	}

	public final void setStartCount(int startCount) {
		this.startCount = startCount;
	}

	public final void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public final int getSuccessCount() {
		return successCount;
	}

	public final int getErrorCount() {
		return errorCount;
	}

	public final int getEndCount() {
		return endCount;
	}

	public final int getStartCount() {
		return startCount;
	}

	public final String getEventName() {
		return eventName;
	}
}
