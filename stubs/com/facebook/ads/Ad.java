/*
 * Stand-in for the Facebook Audience Network ad SDK, an ad service that is not rebuilt here.
 * No ad is ever fetched: loading reports an error to the listener and nothing is loaded.
 */
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
