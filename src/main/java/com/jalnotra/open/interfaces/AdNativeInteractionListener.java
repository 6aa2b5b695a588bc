/*
 * Callbacks for one native ad's view: rendering or its failure, display, clicks and close.
 */
package com.jalnotra.open.interfaces;

import android.view.View;

public interface AdNativeInteractionListener {
    void onNativeViewRendered(View view);

    void onNativeViewRenderFailed(String reason);

    void onNativeViewDisplayed(View view);

    void onNativeViewClicked(View view);

    void onAdClosed(View view);
}
