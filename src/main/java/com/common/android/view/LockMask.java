package com.common.android.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dark layer over the whole activity that swallows touches while an interstitial is coming.
 */
public class LockMask {
    private static LockMask instance;
    private View mask;

    public static LockMask getInstance() {
        if (instance == null)
            instance = new LockMask();
        return instance;
    }

    /**
     * Lays the mask over the activity, black at the given alpha (0 to 255). The mask keeps no timer
     * of its own, so timeout is not used here: the caller closes it with closeMask().
     */
    public void showMask(Activity activity, int timeout, int alpha) {
        closeMask();
        mask = new View(activity);
        mask.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        mask.setClickable(true);
        activity.addContentView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeMask() {
        if (mask != null && mask.getParent() != null)
            ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
    }
}
