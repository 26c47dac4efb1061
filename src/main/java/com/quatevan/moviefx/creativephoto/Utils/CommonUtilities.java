/*
 * Keeps the AdMob unit IDs and test device ID that the ad code reads, plus a helper that hands the
 * store page URL to whatever activity handles ACTION_VIEW.
 */
package com.quatevan.moviefx.creativephoto.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CommonUtilities {

    public static final String AM_BANNER_ON_HOME = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String AM_INTERSTITIAL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String TestDeviceID = "YOUR_TEST_DEVICE_ID";

    /**
     * Opens the maker's page in the app store.
     */
    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/developer")));
    }
}
