/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any registry here).
 * It never fills: every load reports onError with a no-fill AdError, so the app's content stays as it is.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NoFill.report(this, listener);
    }
}
