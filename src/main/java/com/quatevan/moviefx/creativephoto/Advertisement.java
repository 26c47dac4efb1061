/*
 * Wraps one Google Mobile Ads interstitial set to the AdMob unit ID from CommonUtilities. Loading
 * requests an ad tagged with the shared test device ID. Showing does nothing until that ad has
 * finished loading, so callers must load first.
 */
package com.quatevan.moviefx.creativephoto;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quatevan.moviefx.creativephoto.Utils.CommonUtilities;

/**
 * The Google interstitial that stands in when the Facebook one fails.
 */
public class Advertisement {

    private final InterstitialAd interstitialAd;

    public Advertisement(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
    }

    public void loadGoogleIntertitial() {
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice(CommonUtilities.TestDeviceID).build());
    }

    public void showGoogleIntertitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
