package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads AdListener (com.google.android.gms.ads). In this build only
 * onAdFailedToLoad is ever called, since no ad loads.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeftApplication() {
    }
}
