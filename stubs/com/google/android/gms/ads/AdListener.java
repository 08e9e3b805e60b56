/*
 * Stand-in for Google Mobile Ads' AdListener (an ad service is not rebuilt here). No ad is ever
 * shown, so onAdClosed is never called by the stand-in InterstitialAd.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
