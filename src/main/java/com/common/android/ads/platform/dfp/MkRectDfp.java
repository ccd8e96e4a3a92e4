/*
 * Wraps an ad view for a fixed 300x250 rectangle and reports its life cycle to the shared
 * adsListener. The constructor builds the view, then creates a main-thread handler that calls
 * preload when the reload timer message arrives. preload and remove post their view work to the
 * Activity's UI thread. MyAdListener callbacks update loadingCounter and isLoad and schedule the
 * next reload after a failure. loadingCounter is the guard that lets only one request be in flight
 * at a time.
 */
package com.common.android.ads.platform.dfp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseRect;
import com.common.android.ads.tools.AdsLog;
import com.common.android.ads.tools.AdsTools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class MkRectDfp extends BaseRect {
    private static String TAG = "MkRectDfp";
    private PublisherAdView adView;
    /**
     * A single listener instance is reused, so a view rebuilt by initBanner reports to the same
     * callbacks.
     */
    private MyAdListener myAdListener = new MyAdListener();

    public MkRectDfp(Context ctx) {
        super(ctx);
        initBanner();
        initReloadHandler();
    }

    @Override
    protected void initBanner() {
        adView = new PublisherAdView(context);
        String adid;
        // The ad unit comes from the manifest meta-data: a tablet-sized screen reads the "Pad
        // Rect" key and any other screen reads "Phone Rect".
        if (AdsTools.isTablet(context)) {
            adid = AdsTools.getMetaData(context, "Pad Rect");
        } else {
            adid = AdsTools.getMetaData(context, "Phone Rect");
        }
        setAdId(adid);
        adView.setAdSizes(new AdSize(300, 250));
        adView.setAdUnitId(adid);
        adView.setAdListener(myAdListener);
    }

    @Override
    public void preload() {
        // A request is still in flight, so this call is dropped. The counter only goes down in
        // onAdLoaded, onAdFailedToLoad or when loadAd throws.
        if (loadingCounter > 0)
            return;
        AdsLog.i(context, TAG, "JavaLog rect DFP preload()");
        // Clears any pending reload first, so a manual preload and a timer-driven preload do not
        // both fire.
        cancelReloadTimer();
        synchronized (this) {
            // If the context is not an Activity, nothing is posted and no request is made.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (adView == null)
                            initBanner();

                        // isLoad stays false until onAdLoaded sets it, so callers see the ad as
                        // not ready while the request is pending.
                        isLoad = false;
                        loadingCounter++;
                        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                        try {
                            adView.loadAd(adRequest);
                        } catch (Exception e) {
                            // loadAd threw before any callback could run, so the counter is
                            // decremented here, a retry is scheduled, and the next preload is not
                            // blocked.
                            loadingCounter--;
                            if (adsListener != null)
                                adsListener.onAdsFailed(AdType.AdTypeRectAds, AdsErrorCode.NETWORK_INVALID_STATE);
                            resetReloadTimer(mReloadInterval);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void destory() {
        // remove runs first, while context is still set, because it needs the Activity to post the
        // view removal.
        remove();
        context = null;
        if (adView != null)
            adView.destroy();
    }

    @Override
    public void remove() {
        // Cleared even when there is no view to detach.
        bNeedShow = false;

        AdsLog.i(context, TAG, "JavaLog remove Rect Ads.");
        synchronized (this) {
            if (adView != null && adView.getParent() != null
                    && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An earlier posted removal may already have detached the view.
                        if (adView.getParent() != null)
                            ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                });

                // Collapse is reported right away on the calling thread, which can be before the
                // posted removal has run.
                if (adsListener != null)
                    adsListener.onAdsCollapsed(AdType.AdTypeRectAds);
            }
        }
    }

    @Override
    public void setLayout(final FrameLayout.LayoutParams layout) {
        if (context instanceof Activity) {
            if (layout != null) {
                // The params are stored in the field and read when the runnable runs, so the most
                // recent setLayout call wins.
                adViewLayoutParams = layout;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setLayoutParams(adViewLayoutParams);
                    }
                });
            }
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    private void initReloadHandler() {
        if (mReloadHandler == null) {
            mReloadHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // reload timer message
                    if (msg.what == 60001) {
                        preload();
                    }
                }
            };
        }
    }

    @Override
    public void onActivityDestroyed(Activity act) {
        super.onActivityDestroyed(act);
        // Destruction of any other Activity leaves this ad untouched.
        if (act == context) {
            destory();
        }
    }


    private class MyAdListener extends AdListener {
        public MyAdListener() {
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdsLog.i(context, TAG, "JavaLog onRectAdsCollapsed.");
            if (adsListener != null)
                adsListener.onAdsCollapsed(AdType.AdTypeRectAds);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Every failure is reported as NETWORK_NO_FILL, whatever errorCode the SDK passed, and
            // a reload is scheduled after mReloadInterval.
            loadingCounter--;
            AdsLog.i(context, TAG, "JavaLog onRectAdsFailed errorCode = " + errorCode);
            if (adsListener != null)
                adsListener.onAdsFailed(AdType.AdTypeRectAds, AdsErrorCode.NETWORK_NO_FILL);
            resetReloadTimer(mReloadInterval);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            AdsLog.i(context, TAG, "JavaLog onRectAdsExpanded.");
            if (adsListener != null)
                adsListener.onAdsExpanded(AdType.AdTypeRectAds);
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Balances the increment in preload, which lets the next preload call through.
            loadingCounter--;
            isLoad = true;

            AdsLog.i(context, TAG, "JavaLog  onRectAdsLoaded. ");
            if (adsListener != null)
                adsListener.onAdsLoaded(AdType.AdTypeRectAds);
        }
    }
}
