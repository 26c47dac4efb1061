/*
 * Holds one static hook that passes the shared test device ID to the Audience Network SDK's
 * settings.
 */
package com.quatevan.moviefx.creativephoto.Utils;

import com.facebook.ads.AdSettings;

public class AddOptimization {

    /**
     * Registers the test device with the Audience Network, as the banner's AdRequest does for
     * Google's ads.
     */
    public static void loadADAudiounce() {
        AdSettings.addTestDevice(CommonUtilities.TestDeviceID);
    }
}
