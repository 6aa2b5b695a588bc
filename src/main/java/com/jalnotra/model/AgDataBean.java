package com.jalnotra.model;

import java.io.Serializable;

/**
 * One aggregation slot of an ad answer ("agdata" / "agext"): the network that serves it, its ids
 * there, and the SDK's report urls for it.
 */
public final class AgDataBean implements Serializable {
    public String aggsrc;
    public String appId;
    public String posId;
    public int requestType;
    public String successReportUrl;
    public String failReportUrl;
    public String showTrackUrl;
    public String clickTrackUrl;
    public String rawData;

    public final String getAggsrc() { return aggsrc; }

    public final String getAppId() { return appId; }

    public final String getPosId() { return posId; }

    public final int getRequestType() { return requestType; }

    public final String getSuccessReportUrl() { return successReportUrl; }

    public final String getFailReportUrl() { return failReportUrl; }

    public final String getShowTrackUrl() { return showTrackUrl; }

    public final String getClickTrackUrl() { return clickTrackUrl; }

    public final String getTrackUrl() { return showTrackUrl; }

    public final String getRawData() { return rawData; }
}
