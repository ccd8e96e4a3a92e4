/*
 * Static helpers for the ads code: they classify the screen, check connectivity, read manifest
 * meta-data, convert between dp and pixels, and build a version string. There are also two
 * process-wide lists, one of activity package names and one of contexts registered for banners.
 * Each list stays null until its first add. Package names are deduplicated by string equality and
 * contexts by contains, so adding the same value twice keeps one entry. None of the list methods
 * synchronize, so callers share the lists directly.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adcolony.sdk.AdColony;

import java.util.ArrayList;
import java.util.List;

public class AdsTools {
    public static final String SDK_VESION = "test-ads_sdk-android-lib-v1.1.2";
    private static List<String> activitiesPkg = null;

    private static final String TAG = "AdsTools";
    private static List<Context> contextList = null;

    @SuppressLint("NewApi")
    public static boolean isTablet(Context context) {
        // Both large and xlarge count as tablet.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no active network, because getActiveNetworkInfo then returns
        // null.
        return (info != null && info.isAvailable());
    }

    public static String getMetaData(Context context, String key) {
        if (context == null)
            return null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = ai.metaData;
            // Any value type is turned into a String. For example, an integer meta-data value of 5
            // comes back as "5". The result is null for a null context, an unknown package, no
            // meta-data bundle, or an absent key.
            Object obj = metaData != null ? metaData.get(key) : null;
            if (obj != null)
                return obj.toString();
            else
                return null;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        return null;
    }

    public static String getVersion() {
        // The result joins the constant, the AdColony SDK version and a fixed Google label with
        // "|" separators.
        StringBuilder builder = new StringBuilder("AdsSDK:");
        builder.append(SDK_VESION);
        builder.append("|Adcolony:" + AdColony.getSDKVersion());
        builder.append("|GoogleMobileAdsSDK:" + "10.2.0");
        return builder.toString();
    }

    public static float getDensity(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.density;
    }

    public static void addActivitiesPkgs(String pkg) {
        if (pkg != null) {
            if (null == activitiesPkg)
                activitiesPkg = new ArrayList<String>();

            if (!activitiesPkg.contains(pkg))
                activitiesPkg.add(pkg);
        }
    }

    public static List<String> getActivitiesPkg() {
        // Returns the live list itself, or null if nothing has been added yet.
        return activitiesPkg;
    }

    public static int getStoreCode(Context context) {
        // 32 is kept if the package lookup fails or the app has no meta-data. If only the
        // PlatformCode key is absent, Bundle.getInt gives 0, not 32.
        int storeCode = 32;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
                storeCode = info.metaData.getInt("PlatformCode");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return storeCode;
    }

    public static int[] getAdjustBannerSize4Tablet(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: 1536 px wide at densityDpi 320 is 1536 / 2 = 768 dp, which gives 728x90. 800 px
        // at 240 dpi is about 533 dp, which gives 468x60. Exactly 320 dp or less gives null.
        float fdp = convertPixelsToDp(metrics.widthPixels, context);
        Log.d(TAG, "dp = " + fdp);

        if (fdp >= 728)
            return new int[]{728, 90};
        else if (fdp > 320 && fdp < 728)
            return new int[]{468, 60};
        else
            return null;
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor. For example, 10 dp at 480 dpi becomes 10 * 3 = 30
        // px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The inverse of convertDpToPixel, so 30 px at 480 dpi gives back 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static void registerContextForBanner(Context context) {
        if (context != null) {
            if (null == contextList)
                contextList = new ArrayList<Context>();

            // contains uses equals, so a context already in the list is not added a second time.
            if (!contextList.contains(context)) {
                Log.d(TAG, "++ => registerContextForBanner,context = " + context);
                contextList.add(context);
            }
        }
    }

    public static void unRegisterContextForBanner(Context context) {
        // Removes the context only if it was registered. Any other input does nothing.
        if (context != null && contextList != null && contextList.contains(context)) {
            Log.d(TAG, "-- => unRegisterContextForBanner,context = " + context);
            contextList.remove(context);
        }
    }

    public static boolean isContextRegisteredForBanner(Context context) {
        boolean bret = false;
        if (contextList != null && context != null)
            bret = contextList.contains(context);
        return bret;
    }
}
