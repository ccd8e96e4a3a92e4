package com.common.android.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** What the app hears from an ad, as "loaded AdTypeBannerAds", "failed AdTypeBannerAds NETWORK_NO_FILL" and so on. */
public class Events implements AdsListener {
    public final List<String> list = new CopyOnWriteArrayList<String>();

    public int count(String event) {
        int n = 0;
        for (String e : list)
            if (e.equals(event))
                n++;
        return n;
    }

    /** Takes the device's network away, or gives the one it had back. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void onAdsLoaded(AdType adType) {
        list.add("loaded " + adType);
    }

    @Override
    public void onAdsFailed(AdType adType, AdsErrorCode errorCode) {
        list.add("failed " + adType + " " + errorCode);
    }

    @Override
    public void onAdsExpanded(AdType adType) {
        list.add("expanded " + adType);
    }

    @Override
    public void onAdsCollapsed(AdType adType) {
        list.add("collapsed " + adType);
    }

    @Override
    public void onAdsClicked(AdType adType) {
        list.add("clicked " + adType);
    }
}
