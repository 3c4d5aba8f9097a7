package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter class (com.google.ads.mediation.admob): the app only
 * uses the class as the key of the extras bundle it adds to an AdRequest.
 */
public final class AdMobAdapter {
}
