/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not served by any registry here).
 * It never fills: every load reports onError with a no-fill AdError, so the app's content stays as it is.
 */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
