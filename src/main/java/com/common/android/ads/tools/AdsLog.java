package com.common.android.ads.tools;

import android.content.Context;
import android.util.Log;

/**
 * Writes the ads' log to android.util.Log. The context may be null, since callbacks can arrive
 * after an ad has been destroyed.
 */
public class AdsLog {
    public static void i(Context context, String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(Context context, String tag, String msg) {
        Log.d(tag, msg);
    }
}
