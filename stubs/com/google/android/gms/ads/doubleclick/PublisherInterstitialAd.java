/*
 * Stand-in for Google Mobile Ads' PublisherInterstitialAd, which no registry here serves. It is
 * loaded through the stand-in PublisherAdRequest; show() opens it and, on a later main-thread turn,
 * closes it as the user would.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public class PublisherInterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public PublisherInterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(PublisherAdRequest request) {
        request.send(context, adUnitId, new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                adListener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adListener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike the library, which shows a full-screen ad and calls onAdClosed when the user
     * dismisses it, this stub shows nothing and calls onAdOpened, then onAdClosed, on later
     * main-thread turns.
     */
    public void show() {
        if (!loaded)
            return;
        loaded = false;
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onAdClosed();
                    }
                });
            }
        });
    }
}
