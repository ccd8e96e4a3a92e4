/*
 * Stand-in for Google Mobile Ads' PublisherAdRequest, which no registry here serves. There is no ad
 * server: a request is answered on the main thread, after loadAd returns, with an ad when the
 * device has an active network and with a network error when it has none.
 */
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;

public final class PublisherAdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    void send(Context context, String adUnitId, final AdListener listener) {
        if (adUnitId == null || adUnitId.isEmpty())
            throw new IllegalStateException("The ad unit ID must be set before loadAd is called.");
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        final boolean online = info != null && info.isConnected();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (online)
                    listener.onAdLoaded();
                else
                    listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
