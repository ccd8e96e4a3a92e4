/*
 * Base for the rect ad, which the app places in its own layout. When built, it registers itself
 * for the application's activity lifecycle. Of those callbacks, only the destroy callback acts:
 * when the activity the rect was built with is destroyed, the rect unregisters itself, and the
 * other callbacks do nothing.
 */
package com.common.android.ads.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A rect lives in the app's own layout. It hears the application's activity lifecycle, so it can
 * go when its activity is destroyed.
 */
public abstract class BaseRect extends BaseAds implements Application.ActivityLifecycleCallbacks {
    protected int loadingCounter;
    protected boolean bNeedShow;
    protected FrameLayout.LayoutParams adViewLayoutParams;

    protected BaseRect(Context context) {
        super(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    protected abstract void initBanner();

    public abstract void setLayout(FrameLayout.LayoutParams layout);

    public abstract void remove();

    public abstract void destory();

    public abstract View getAdView();

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compares by identity with the context given to the constructor, so destroying any other
        // activity leaves the registration in place. If an application context was passed in, this
        // never matches, because no Activity is the Application object.
        if (activity == context)
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
