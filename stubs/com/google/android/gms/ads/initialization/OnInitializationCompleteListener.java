/*
 * Stand-in for Google Mobile Ads' OnInitializationCompleteListener (an ad service is not rebuilt
 * here); the stand-in MobileAds never calls it.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
