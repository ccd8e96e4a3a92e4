package com.common.android.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseBanner extends BaseAds {
    protected int loadingCounter;
    protected boolean isActive;
    protected boolean bNeedShow;
    protected boolean isDebug;
    protected FrameLayout.LayoutParams adViewLayoutParams;
    /**
     * Laid over the activity's content when the banner is made, so show() places the banner on top
     * of the app. The app sets its content view first.
     */
    protected FrameLayout adViewContainer;

    protected BaseBanner(Context context) {
        super(context);
        isDebug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (context instanceof Activity) {
            adViewContainer = new FrameLayout(context);
            ((Activity) context).addContentView(adViewContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** With auto-show on, the banner shows itself when an ad has loaded. */
    public void setAutoShow(boolean isAuto) {
        isAutoShow = isAuto;
    }

    protected abstract void initBanner();

    public abstract void show();

    public abstract void setVisible(boolean bVisible);

    public abstract void setLayout(FrameLayout.LayoutParams layout);

    public abstract void remove();

    public abstract void destory();

    public abstract View getAdView();
}
