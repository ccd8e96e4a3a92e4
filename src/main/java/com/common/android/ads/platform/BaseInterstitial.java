/*
 * Adds to the shared ad state a loaded flag, which isLoad() reports, and the init, preload check,
 * show, auto-show and destroy calls that each interstitial supplies.
 */
package com.common.android.ads.platform;

import android.content.Context;

public abstract class BaseInterstitial extends BaseAds {
    protected boolean isLoaded;
    protected int mLoadingCount;
    protected boolean isAdsShowing;

    protected BaseInterstitial(Context context) {
        super(context);
    }

    /** The interstitial keeps its loaded state in isLoaded. */
    @Override
    public boolean isLoad() {
        return isLoaded;
    }

    public abstract void initInterstitial();

    public abstract boolean isPreloaded();

    public abstract boolean show();

    public abstract void setAutoShow(boolean isAuto);

    public abstract boolean isAutoShow();

    public abstract void onDestroy();
}
