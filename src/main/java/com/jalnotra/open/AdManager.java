/*
 * Factory for banner and spread ad managers; each call returns a new one.
 */
package com.jalnotra.open;

public final class AdManager {
    public static BannerManager createBannerAd() {
        return new BannerManager();
    }

    public static SpreadManager createSpreadAd() {
        return new SpreadManager();
    }
}
