/*
 * Tests the AdsTools helpers under Robolectric: tablet detection and tablet banner size across
 * screen qualifiers, density conversions, network state, manifest meta-data and store code, the
 * version string, and the package and banner-context registries.
 */
package com.common.android.ads.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.adcolony.sdk.AdColony;
import com.common.android.ads.Events;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceAndLayout() {
        assertFalse(AdsTools.isTablet(app));
        // 320 dp wide is too narrow for a tablet banner.
        assertNull(AdsTools.getAdjustBannerSize4Tablet(app));

        // At 600 dp wide the tablet size is 468 by 60, smaller than the 728 by 90 that 768 dp
        // gets. xxhdpi is density 3, so 50 dp is 150 px, and 150 px converts back to 50 dp.
        RuntimeEnvironment.setQualifiers("w600dp-h960dp-large-xxhdpi");
        assertTrue(AdsTools.isTablet(app));
        assertArrayEquals(new int[]{468, 60}, AdsTools.getAdjustBannerSize4Tablet(app));
        assertEquals(3f, AdsTools.getDensity(app), 0f);
        assertEquals(150f, AdsTools.convertDpToPixel(50, app), 0f);
        assertEquals(50f, AdsTools.convertPixelsToDp(150, app), 0f);

        RuntimeEnvironment.setQualifiers("w768dp-h1024dp-xlarge-xhdpi");
        assertTrue(AdsTools.isTablet(app));
        assertArrayEquals(new int[]{728, 90}, AdsTools.getAdjustBannerSize4Tablet(app));

        // isNetworkAvailable follows the active network that Events.setOnline sets; the network is
        // restored so later tests stay online.
        assertTrue(AdsTools.isNetworkAvailable(app));
        Events.setOnline(false);
        assertFalse(AdsTools.isNetworkAvailable(app));
        Events.setOnline(true);
    }

    @Test
    public void appSettingsFromTheManifest() {
        assertEquals("/0000/stand-in/phone_banner", AdsTools.getMetaData(app, "Phone Banner"));
        // A missing key and a null context both give null rather than throwing.
        assertNull(AdsTools.getMetaData(app, "No Such Key"));
        assertNull(AdsTools.getMetaData(null, "Phone Banner"));
        // 32 here, and again after the meta-data bundle is dropped below, so a missing bundle does
        // not change it.
        assertEquals(32, AdsTools.getStoreCode(app));

        // An app whose manifest has no meta-data at all.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = null;
        assertNull(AdsTools.getMetaData(app, "Phone Banner"));
        assertEquals(32, AdsTools.getStoreCode(app));
    }

    @Test
    public void versionNamesEverySdk() {
        // The string joins three name:version pairs with |; the middle one is read from
        // AdColony.getSDKVersion() rather than fixed in the test.
        assertEquals("AdsSDK:test-ads_sdk-android-lib-v1.1.2|Adcolony:" + AdColony.getSDKVersion()
                + "|GoogleMobileAdsSDK:10.2.0", AdsTools.getVersion());
    }

    @Test
    public void registries() {
        AdsTools.addActivitiesPkgs("a.b");
        // null is ignored and a repeat of a.b is not added again, so the list keeps first-seen
        // order without duplicates.
        AdsTools.addActivitiesPkgs(null);
        AdsTools.addActivitiesPkgs("a.b");
        AdsTools.addActivitiesPkgs("c.d");
        assertEquals(Arrays.asList("a.b", "c.d"), AdsTools.getActivitiesPkg());

        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).get();
        assertFalse(AdsTools.isContextRegisteredForBanner(activity));
        AdsTools.registerContextForBanner(activity);
        // Registering twice is allowed, and a single unregister clears it.
        AdsTools.registerContextForBanner(activity);
        assertTrue(AdsTools.isContextRegisteredForBanner(activity));
        assertFalse(AdsTools.isContextRegisteredForBanner(null));
        AdsTools.unRegisterContextForBanner(activity);
        assertFalse(AdsTools.isContextRegisteredForBanner(activity));
    }
}
