/*
 * Stand-in for the youth Banner library's click listener (not served by the registries here): told the 0-based
 * position of the picture clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
