/* Stand-in for Google Mobile Ads, which no registry here serves: no ad ever loads. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }
}
