/*
 * Loads and shows one banner from the Google Mobile Ads publisher library and attaches it to the
 * shared container from BaseBanner. The constructor builds the view at once, and preload then
 * requests an ad on the UI thread. When the ad arrives, MyAdListener sets isLoad and calls show if
 * show was asked for earlier or auto-show is on. show adds the view to adViewContainer, and remove
 * takes it out again. A failed request calls resetReloadTimer, and the main-looper handler answers
 * message 60001 by calling preload again. The flags isLoad, bNeedShow, isActive and loadingCounter
 * are shared between the public calls and the listener callbacks.
 */
package com.common.android.ads.platform.dfp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.platform.BaseBanner;
import com.common.android.ads.tools.AdsLog;
import com.common.android.ads.tools.AdsTools;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.Arrays;
import java.util.List;

public class MkBannerDfp extends BaseBanner {

    private static String TAG = MkBannerDfp.class.getSimpleName();
    /**
     * Single shared banner; destory sets it back to null so that the next getInstance builds a
     * fresh one.
     */
    private static MkBannerDfp instance = null;

    private PublisherAdView adView;
    /**
     * One listener object serves every view that initBanner creates.
     */
    private MyAdListener myAdListener = new MyAdListener();

    
    /**
     * The view and the reload handler exist before getInstance returns, so preload can be called
     * straight away.
     */
    protected MkBannerDfp(Context context) {
        super(context);

        initBanner();
        initReloadHandler();
    }

    /**
     * The context from the first call is kept; later contexts are ignored until destory clears the
     * instance.
     */
    public static MkBannerDfp getInstance(Context context) {
        if (instance == null)
            instance = new MkBannerDfp(context);
        return instance;
    }
    
    @Override
    protected void initBanner() {
        // Builds a new view on each call; preload calls this again only when adView is null.
        adView = new PublisherAdView(context);
        String adId;
        List <AdSize> bannerSizes = null;
        // On tablets the ad unit comes from the "Pad Banner" metadata and the size from AdsTools;
        // on phones the size is fixed.
        if (AdsTools.isTablet(context)) {
            // Ads is running on Tablet
            adId = AdsTools.getMetaData(context, "Pad Banner");
            
            // Get banner size for tablet
            int[] size = AdsTools.getAdjustBannerSize4Tablet(context);
            if (size == null) {
                Log.e(TAG, "Get banner size for tablet wrong!!!!!");
                // Returning here leaves the new view with no ad unit, listener or layout params.
                return;
            }
            else {
                Log.d(TAG, "Get banner size for tablet: width = " + size[0] + ",height = " + size[1]);
            }

            // For example, a size of {728, 90} gives a single 728x90 AdSize.
            bannerSizes = Arrays.asList(new AdSize(size[0], size[1]));
            adView.setAdSizes(bannerSizes.toArray(new AdSize[bannerSizes.size()]));
        }
        else {
            // Ads is running on phone
            adId = AdsTools.getMetaData(context, "Phone Banner");
            
            // Phones use the standard 320x50 banner.
            bannerSizes = Arrays.asList(new AdSize(320, 50));
        }
        
        // Apply the banner sizes, or log when there are none
        if (bannerSizes != null && !bannerSizes.isEmpty()) {
            adView.setAdSizes(bannerSizes.toArray(new AdSize[bannerSizes.size()]));
        }
        else {
            Log.e(TAG, "Banner sizes is null");
        }
        // The ad unit must be set on the view before loadAd is called in preload.
        setAdId(adId);
        adView.setAdUnitId(adId);
        adView.setAdListener(myAdListener);

        // Default placement is wrap-content, centred at the bottom of the container; setLayout can
        // replace it.
        adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
    }

    @Override
    public void preload() {
        // Only one request may be in flight at a time. The counter rises on the UI thread and
        // falls in onAdLoaded, onAdFailedToLoad or when loadAd throws.
        if (loadingCounter <= 0) {
            AdsLog.i(context, TAG, "JavaLog banner DFP preload()");
            // Any pending reload is cancelled, because this call starts a request itself.
            cancelReloadTimer();
            synchronized (this) {
                // Only an Activity context can post to the UI thread; with any other context no
                // request is made.
                if (context instanceof Activity) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (adView == null) {
                                initBanner();
                            }
                            // Clearing isLoad keeps show() from attaching the view until
                            // onAdLoaded sets it again.
                            isLoad = false;
                            loadingCounter++;
                            
                            PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
                            try {
                                adView.loadAd(adRequest);
                            } catch (Exception e) {
                                // The increment is undone because no listener callback follows a
                                // throw, and a leftover count would block every later preload.
                                loadingCounter--;
                                if (adsListener != null) {
                                    adsListener.onAdsFailed(AdType.AdTypeBannerAds,
                                            AdsErrorCode.NETWORK_INVALID_STATE);
                                }
                                resetReloadTimer(mReloadInterval);
                            }
                            // The request is counted in analytics even when loadAd threw.
                            adsActionAnalystics("ads", "request", "banner");
                        }
                        
                    });

                }
            }
        }
    }

    @Override
    public void show() {
        // bNeedShow is set even when nothing is loaded yet, so that onAdLoaded shows the banner
        // later.
        isActive = true;
        bNeedShow = true;

        if (isLoad()) {
            AdsLog.i(context, TAG, "JavaLog show Banner Ads.");

            synchronized (this) {
                // First case: the view has no parent yet, so it is attached and an impression is
                // recorded.
                if (adView != null && adView.getParent() == null && context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adView.setLayoutParams(adViewLayoutParams);
                            adView.setVisibility(View.VISIBLE);

                            adViewContainer.addView(adView);
                            AdsLog.d(context, TAG, "Dfp adview w = " + adView.getMeasuredWidth() + " h = "
                                    + adView.getMeasuredHeight());
                        }
                    });

                    if (adsListener != null) {
                        adsListener.onAdsExpanded(AdType.AdTypeBannerAds);
                    }
                    adsActionAnalystics("ads", "impression", "banner");
                } else if (adView != null && context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(View.VISIBLE);

                            if (adsListener != null) {
                                adsListener.onAdsExpanded(AdType.AdTypeBannerAds);
                            }
                        }
                    });
                    bNeedShow = false;
                }
            }
        }
    }

    @Override
    public void destory() {
        // remove runs first while context is still set, because it posts nothing when context is
        // null.
        remove();
        context = null;
        instance = null;

        // Destroy banner ads view
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void remove() {
        // Clearing bNeedShow stops a load that is still in flight from showing the banner.
        isActive = false;
        bNeedShow = false;

        AdsLog.i(context, TAG, "JavaLog remove Banner Ads.");
        synchronized (this) {
            // The removal and the collapse callback happen only when the view is attached.
            if (adView != null && adView.getParent() != null && context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adViewContainer.removeView(adView);
                    }
                });

                if (adsListener != null) {
                    adsListener.onAdsCollapsed(AdType.AdTypeBannerAds);
                }
            }
        }
    }

    @Override
    public void setVisible(boolean bVisible) {
        // isActive follows the flag even when nothing is loaded and the view's visibility is left
        // alone.
        isActive = bVisible;
        AdsLog.i(context, TAG, "JavaLog set Banner Ads visible. visibiliy = " + bVisible);
        if (isLoad()) {
            synchronized (this) {
                // Hidden banners use GONE, so they take up no layout space.
                final int visibility = (bVisible) ? View.VISIBLE : View.GONE;
                if (adView != null && context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adView.setVisibility(visibility);
                        }
                    });
                }
            }
        }

    }

    @Override
    public void setLayout(FrameLayout.LayoutParams layout) {
        // A null layout or a non-Activity context is ignored, and the stored params stay as they
        // were.
        if (context instanceof Activity && layout != null) {
            adViewLayoutParams = layout;

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The stored params are also what show() applies when it attaches the view.
                    adView.setLayoutParams(adViewLayoutParams);
                }
            });
        }
    }

    
    @Override
    public View getAdView() {
        return adView;
    }
    
    private class MyAdListener extends AdListener {
    
        public MyAdListener() {
        }
        
        @Override
        public void onAdClosed() {
            super.onAdClosed();
            AdsLog.i(context, TAG, "JavaLog onBannerCollapsed.");
            if (adsListener != null) {
                adsListener.onAdsCollapsed(AdType.AdTypeBannerAds);
            }
        }
    
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            // Balances the increment in preload so that the next preload is allowed to run.
            loadingCounter--;
            AdsLog.i(context, TAG, "JavaLog onBannerFailed errorCode = " + errorCode);
            if (adsListener != null) {
                adsListener.onAdsFailed(AdType.AdTypeBannerAds, AdsErrorCode.NETWORK_NO_FILL);
            }
            
            // Schedules a retry; the reload handler calls preload when message 60001 arrives.
            resetReloadTimer(mReloadInterval);
        }
    
        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    
        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (isDebug) {
                Log.i(TAG, "JavaLog onBannerExpanded.");
            }
            if (adsListener != null) {
                adsListener.onAdsExpanded(AdType.AdTypeBannerAds);
            }
            
            adsActionAnalystics("ads", "impression", "banner");
        }
    
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            loadingCounter--;
            // isLoad is set before show() is called below, because show() does nothing while it is
            // false.
            isLoad = true;
            AdsLog.i(context, TAG, "JavaLog  onBannerLoaded. ");
            if (adsListener != null) {
                adsListener.onAdsLoaded(AdType.AdTypeBannerAds);
            }
    
            adsActionAnalystics("ads", "load", "banner");
            
            // bNeedShow is true when show() was called before this ad finished loading; otherwise
            // isAutoShow decides.
            if (bNeedShow) {
                show();
            }
            else {
                if (isAutoShow) {
                    show();
                }
            }
        }
        
    }
    
    // ------------------------------------------------------
    // Handle loading preload event
    private void initReloadHandler() {
        if (mReloadHandler == null) {
            // Bound to the main looper, so retries run preload on the main thread whatever thread
            // scheduled them; it is created only once.
            mReloadHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // 60001 is the banner's reload message; the interstitial uses 60002.
                    if (msg.what == 60001) {
                        preload();
                    }
                }
            };
        }
    }
}
