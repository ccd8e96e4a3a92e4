/*
 * Loads and shows a single full-screen publisher interstitial from the Google Mobile Ads library.
 * preload builds the ad object lazily and requests an ad only when none is loaded and no request
 * is counted in mLoadingCount. show displays a loaded ad; if none is loaded it returns false and
 * starts loading. While the ad opens, a lock mask covers the screen, and a 2-second timer gives up
 * if onAdOpened does not arrive. Failed loads go through the main-looper handler's 60002 message,
 * which lowers the count and retries. Closing the ad triggers the next preload after a short
 * delay.
 */
package com.common.android.ads.platform.dfp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseInterstitial;
import com.common.android.ads.tools.AdsLog;
import com.common.android.ads.tools.AdsTools;
import com.common.android.view.LockMask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MkInterstitialDfp extends BaseInterstitial {

    private static MkInterstitialDfp instance;
    private static String TAG = MkInterstitialDfp.class.getSimpleName();

    private PublisherInterstitialAd interstitialAd;
    private MyAdListener myAdListener = new MyAdListener();

    /**
     * Armed when show starts the ad and cancelled by onAdOpened, by its own timeout or by
     * onDestroy.
     */
    private Timer   mShowVideoTimeoutTimer;


    /**
     * The ad object is not built here; preload creates it on first use.
     */
    private MkInterstitialDfp(Context context) {
        super(context);

        initReloadHandler();
    }
    
    public static MkInterstitialDfp getInstance(Context context) {
        if (instance == null) {
            instance = new MkInterstitialDfp(context);
        }
        return instance;
    }

    @Override
    public void initInterstitial() {
        interstitialAd = new PublisherInterstitialAd(context);
        interstitialAd.setAdListener(myAdListener);

        String adId = "";
        // The ad unit comes from "Pad Interstitial" metadata on tablets and from "Phone
        // Interstitial" otherwise.
        if (AdsTools.isTablet(context)) {
            // Ads is running on Tablet
            adId = AdsTools.getMetaData(context, "Pad Interstitial");
        } else {
            // Ads is running on phone
            adId = AdsTools.getMetaData(context, "Phone Interstitial");
        }
        setAdId(adId);
        // An empty id is still recorded by setAdId but is not set on the ad.
        if (!TextUtils.isEmpty(adId)) {
            interstitialAd.setAdUnitId(adId);
        }
    }

    @Override
    public void preload() { 
        AdsLog.i(context, TAG, "JavaLog preload Interstitial ads.");

        // Requests only when no ad is loaded, no request is counted and a context is still held.
        if (!isLoad() && mLoadingCount <= 0 && context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd == null) {
                        initInterstitial();
                    }
                        
                    PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                    try {
                        // Raised before loadAd; onAdLoaded lowers it on success, and the 60002
                        // handler lowers it after a failure.
                        mLoadingCount++;
                        interstitialAd.loadAd(adRequest);
                    } catch (Exception e) {
                         if (adsListener != null) {
                             adsListener.onAdsFailed(AdType.AdTypeInterstitialAds, AdsErrorCode.NETWORK_NO_FILL);
                         }
                         // As after a failed load, the 60002 handler lowers the count and retries.
                         resetReloadTimer(mReloadInterval, 60002);
                    }
                }
            });
            // Runs on the caller's thread once the request is posted, so it is counted even if
            // loadAd then fails.
            adsActionAnalystics("ads", "request", "interstitial");
        }
    }
    
    @Override
    public boolean isPreloaded() {
        return isLoad();
    }

    @Override
    public boolean show() {
        AdsLog.i(context, TAG, "JavaLog show Interstitial ads.");
        boolean result = true;
                
        // While an ad is on screen, further calls report success and do nothing.
        if (isAdsShowing) {
            return true;
        }
        else if (interstitialAd != null && context != null && isPreloaded()) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loaded state is checked again on the UI thread just before showing.
                    if (interstitialAd.isLoaded()) {
                        createShowVideoTimeoutTimer();
                        interstitialAd.show();
                    }
                }
            });
            // true means a show was posted, not that the ad actually appeared.
            result = true;
        }
        else {
            // Returns false and starts loading, so that a later call can succeed.
            result = false;
            preload();
        }

        return result;
    }

    @Override
    public void setAutoShow(boolean isAuto) {
        isAutoShow = isAuto;
    }

    @Override
    public boolean isAutoShow() {
        return isAutoShow;
    }

    @Override
    public void onDestroy() {
        cancelReloadTimer();
        cancelShowVideoTimeoutTimer();
        context = null;
        // Clearing the singleton makes the next getInstance() build a new interstitial.
        instance = null;
    }

    private class MyAdListener extends AdListener {
    
        public MyAdListener() {
        }
    
        @Override
        public void onAdClosed() {

            super.onAdClosed();
            // Cleared at once, so show() treats the ad as used up during the 300 ms delay.
            isLoaded = false;
            AdsLog.i(context, TAG, "JavaLog onInterstitialDismissed.");
            // new Handler() binds to the looper of the thread that delivers this callback; after
            // 300 ms the showing flag is cleared and the next ad is requested.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAdsShowing = false;
                    if (adsListener != null) {
                        adsListener.onAdsCollapsed(AdType.AdTypeInterstitialAds);
                    }
        
                    preload();
                }
            }, 300);
    
            adsActionAnalystics("ads", "collapse", "interstitial");
        }
    
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // The count is not lowered here; the 60002 handler lowers it before it retries.
            super.onAdFailedToLoad(errorCode);
            AdsLog.i(context, TAG, "JavaLog onInterstitialFailed errorCode = " + errorCode);
            
            if (adsListener != null) {
                adsListener.onAdsFailed(AdType.AdTypeInterstitialAds, AdsErrorCode.NETWORK_NO_FILL);
            }
    
            // Using reloadHandler to preload Ads.
            resetReloadTimer(mReloadInterval, 60002);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            
            if (adsListener != null) {
                // Leaving the application is reported to the listener as a click.
                adsListener.onAdsClicked(AdType.AdTypeInterstitialAds);
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            AdsLog.i(context, TAG, "JavaLog onInterstitialShown.");
            
            isAdsShowing = true;
            
            if (adsListener != null) {
                adsListener.onAdsExpanded(AdType.AdTypeInterstitialAds);
            }
    
            adsActionAnalystics("ads", "impression", "interstitial");
            // The ad opened in time, so the timeout is dropped; this also closes the lock mask.
            cancelShowVideoTimeoutTimer();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            AdsLog.i(context, TAG, "JavaLog onInterstitialLoaded.");
            isLoaded = true;
            
            if (adsListener != null) {
                adsListener.onAdsLoaded(AdType.AdTypeInterstitialAds);
            }
    
            adsActionAnalystics("ads", "load", "interstitial");
    
            // A pending retry is cancelled now that an ad is loaded, and the count drops back to
            // allow later requests.
            cancelReloadTimer();
            mLoadingCount--;
        }
    }

    // ------------------------------------------------------
    // Handle loading preload event
    private void initReloadHandler() {
        if (mReloadHandler == null) {
            mReloadHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 60002) {
                        // Example: a failed request leaves the count at 1; it drops to 0 here, so
                        // preload's guard passes and a new request is sent.
                        mLoadingCount--;
                        preload();
                    }
                }
            };
        }
    }

    private void cancelShowVideoTimeoutTimer() {
        // Cancel show video timeout timer.
        if (mShowVideoTimeoutTimer != null) {
            // purge and cancel stop the pending timeout; the field is cleared so that
            // createShowVideoTimeoutTimer can arm a new one.
            mShowVideoTimeoutTimer.purge();
            mShowVideoTimeoutTimer.cancel();
            mShowVideoTimeoutTimer = null;
        }

        // The mask is closed on the UI thread even when no timer existed.
        if (context != null && ((context instanceof Activity))) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LockMask.getInstance().closeMask();
                }
            });
        }
    }

    private void createShowVideoTimeoutTimer() {
        // Create show video timeout timer.
        if (mShowVideoTimeoutTimer == null) {
            mShowVideoTimeoutTimer = new Timer();
            mShowVideoTimeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread; preload posts its work to the UI thread
                    // itself.
                    cancelShowVideoTimeoutTimer();
                    isLoaded = false;

                    preload();
                    if (adsListener != null) {
                        adsListener.onAdsFailed(AdType.AdTypeInterstitialAds,
                                AdsErrorCode.INTERSTITIAL_SHOWING_ERROR);
                    }
                }
            }, 2000);
        }

        // Show lock mask
        if (context != null && ((context instanceof Activity))) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LockMask.getInstance().showMask((Activity) context, -1000, 153);
                }
            });
        }

    }

}
