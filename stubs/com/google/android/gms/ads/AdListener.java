// Stand-in for the Google Mobile Ads listener: the ad service is not rebuilt here, and the
// stand-in InterstitialAd never calls these.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
