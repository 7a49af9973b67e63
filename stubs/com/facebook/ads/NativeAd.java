/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any registry here).
 * It never fills: every load reports onError with a no-fill AdError, so the app's content stays as it is.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }
}
