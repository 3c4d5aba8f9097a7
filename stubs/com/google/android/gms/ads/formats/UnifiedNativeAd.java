package com.google.android.gms.ads.formats;

/**
 * Stand-in for the Google Mobile Ads UnifiedNativeAd (com.google.android.gms.ads.formats): the
 * assets the app reads. No native ad is ever made in this build, so nothing implements it.
 */
public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {

        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();
}
