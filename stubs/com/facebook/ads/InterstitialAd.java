/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here.
 * No ad is ever fetched: loading reports an error to the listener and nothing is loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** For tests only: marks this interstitial as loaded, as a served ad would. */
    public void markLoaded() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (loaded && listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return loaded;
    }

    @Override
    public void destroy() {
        loaded = false;
        listener = null;
    }
}
