/*
 * Runs the whole MainActivity under Robolectric and checks, through the log lines written under
 * its tag, that every ad loads and that the interstitial opens and closes within 300 ms. It then
 * checks that destroying the activity takes the banner and rect down. A second test checks that
 * the build config, manifest and installed package agree on id, version and the C2D_MESSAGE
 * permission.
 */
package me.zalsavik.gossip_girl_two;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.common.android.ads.platform.dfp.MkBannerDfp;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: with its log on stdout, this is the README's start command. */
    @Test
    public void startLoadsAndShowsEveryAd() {
        ShadowLog.stream = System.out;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // 300 ms is enough for the interstitial to load, open and close, matching the 300 ms close
        // seen in the interstitial test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        String log = logOf();
        assertTrue(log, log.contains("loaded AdTypeRectAds"));
        assertTrue(log, log.contains("expanded AdTypeBannerAds"));
        assertTrue(log, log.contains("expanded AdTypeInterstitialAds"));
        assertTrue(log, log.contains("collapsed AdTypeInterstitialAds"));
        // The banner is a singleton, so getInstance returns the activity's own banner here.
        View banner = MkBannerDfp.getInstance(controller.get()).getAdView();
        assertNotNull(banner.getParent());

        controller.destroy();
        // Idling after destroy lets the posted removals run before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertTrue(logOf().contains("collapsed AdTypeRectAds"));
        ShadowLog.stream = null;
    }

    @Test
    public void buildConfigManifestAndPackageAgree() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(BuildConfig.APPLICATION_ID, app.getPackageName());
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        // The permission name must start with the application id plus a dot, and it must also be
        // requested in the manifest.
        assertTrue(Manifest.permission.C2D_MESSAGE.startsWith(BuildConfig.APPLICATION_ID + "."));
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));
    }

    private static String logOf() {
        StringBuilder b = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity"))
            b.append(item.msg).append('\n');
        return b.toString();
    }
}
