/*
 * Stand-in for Google Mobile Ads' InterstitialAd (an ad service is not rebuilt here): no ad ever
 * loads, so isLoaded() and isLoading() are false and the screens that call displayInterstitial()
 * finish at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public void show() {
    }
}
