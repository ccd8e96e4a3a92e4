package com.common.android.ads.platform;

import android.content.Context;
import android.os.Handler;

import com.common.android.ads.AdsListener;
import com.common.android.ads.tools.AdsLog;

/**
 * What the banner, the interstitial and the rect share: the context, the app's listener, the ad
 * unit id, the reload timer and the analytics events.
 */
public abstract class BaseAds {
    private static final String TAG = "AdsAnalytics";

    protected Context context;
    protected AdsListener adsListener;
    protected String adId;
    protected boolean isLoad;
    protected boolean isAutoShow;
    /** Set by each ad to a main-looper handler that preloads when its reload message arrives. */
    protected Handler mReloadHandler;
    /** Milliseconds from a failed load to the next try. */
    protected long mReloadInterval = 30000;

    protected BaseAds(Context context) {
        this.context = context;
    }

    public void setAdsListener(AdsListener listener) {
        adsListener = listener;
    }

    protected void setAdId(String id) {
        adId = id;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public abstract void preload();

    /** Sends message 60001, the banner's and the rect's reload, after the interval. */
    protected void resetReloadTimer(long interval) {
        resetReloadTimer(interval, 60001);
    }

    protected void resetReloadTimer(long interval, int what) {
        if (mReloadHandler != null) {
            mReloadHandler.removeMessages(what);
            mReloadHandler.sendEmptyMessageDelayed(what, interval);
        }
    }

    protected void cancelReloadTimer() {
        if (mReloadHandler != null)
            mReloadHandler.removeCallbacksAndMessages(null);
    }

    protected void adsActionAnalystics(String category, String action, String label) {
        AdsLog.d(context, TAG, category + " " + action + " " + label);
    }
}
