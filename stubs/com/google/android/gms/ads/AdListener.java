/*
 * Stand-in for Google Mobile Ads' AdListener, which no registry here serves: the callbacks that the
 * ad layer overrides, each empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
