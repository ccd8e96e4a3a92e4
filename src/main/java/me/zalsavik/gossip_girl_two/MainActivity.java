/*
 * Sets a plain frame layout as the content view, then creates the three ads with itself as their
 * listener. The rect is built per activity and added centred at its wrapped size, and the banner
 * and interstitial come from getInstance; all three are preloaded. The first interstitial load
 * that reaches onAdsLoaded triggers its only show. Every callback is logged under the MainActivity
 * tag, which the start test reads back.
 */
package me.zalsavik.gossip_girl_two;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.common.android.ads.AdType;
import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.AdsListener;
import com.common.android.ads.platform.dfp.MkBannerDfp;
import com.common.android.ads.platform.dfp.MkInterstitialDfp;
import com.common.android.ads.platform.dfp.MkRectDfp;

/**
 * The launcher: the rect in the middle of its layout, the banner at the bottom, and the
 * interstitial once, as soon as it has loaded.
 */
public class MainActivity extends Activity implements AdsListener {
    private static final String TAG = "MainActivity";

    private MkBannerDfp banner;
    private MkInterstitialDfp interstitial;
    /**
     * Set on the first interstitial load, so the loads that follow a close do not show the ad
     * again.
     */
    private boolean interstitialShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(this);
        // This has to come before the banner is made, because setContentView replaces everything
        // in the content frame. A banner overlay added earlier would be dropped.
        setContentView(layout);

        // The rect goes when this activity is destroyed.
        MkRectDfp rect = new MkRectDfp(this);
        rect.setAdsListener(this);
        layout.addView(rect.getAdView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rect.preload();

        banner = MkBannerDfp.getInstance(this);
        banner.setAdsListener(this);
        banner.preload();
        // Called before any ad has arrived; the banner test shows that the view is attached only
        // once the load completes.
        banner.show();

        interstitial = MkInterstitialDfp.getInstance(this);
        interstitial.setAdsListener(this);
        interstitial.preload();
    }

    @Override
    protected void onDestroy() {
        // Destroying both singletons here means the next getInstance builds fresh objects, as the
        // tests check.
        banner.destory();
        interstitial.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onAdsLoaded(AdType adType) {
        Log.i(TAG, "loaded " + adType);
        if (adType == AdType.AdTypeInterstitialAds && !interstitialShown) {
            interstitialShown = true;
            interstitial.show();
        }
    }

    @Override
    public void onAdsFailed(AdType adType, AdsErrorCode errorCode) {
        Log.i(TAG, "failed " + adType + " " + errorCode);
    }

    @Override
    public void onAdsExpanded(AdType adType) {
        Log.i(TAG, "expanded " + adType);
    }

    @Override
    public void onAdsCollapsed(AdType adType) {
        Log.i(TAG, "collapsed " + adType);
    }

    @Override
    public void onAdsClicked(AdType adType) {
        Log.i(TAG, "clicked " + adType);
    }
}
