/*
 * Tests the interstitial singleton under Robolectric: show before load, show under the lock mask
 * followed by the automatic next load, a show that does not open before its 2000 ms timer, and
 * retries after a failed load. Each test records callbacks with Events and idles the main looper.
 * tearDown restores the network and destroys the instance.
 */
package com.common.android.ads.platform.dfp;

import static com.common.android.ads.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.android.ads.Events;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MkInterstitialDfpTest {
    private Activity activity;
    private MkInterstitialDfp interstitial;
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        interstitial = MkInterstitialDfp.getInstance(activity);
        interstitial.setAdsListener(events);
    }

    @After
    public void tearDown() {
        Events.setOnline(true);
        interstitial.onDestroy();
    }

    private int contentChildren() {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void showBeforeLoadPreloadsThenShowsUnderTheMaskAndLoadsTheNext() {
        // With nothing loaded, show() returns false, yet the idle that follows finds an ad
        // preloaded, so the call started a load.
        assertFalse(interstitial.show());
        idle();
        assertTrue(interstitial.isPreloaded());
        int children = contentChildren();

        assertTrue(interstitial.show());
        // A successful show first adds one view, the mask, to the content frame; the next idle
        // opens the ad and the mask is gone.
        assertEquals(children + 1, contentChildren());
        idle();
        assertEquals(children, contentChildren());
        assertEquals(Arrays.asList("loaded AdTypeInterstitialAds", "expanded AdTypeInterstitialAds"), events.list);
        assertTrue(interstitial.show());

        // Nothing more happens for 299 ms. At 300 ms the ad closes and a new load is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(2, events.list.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("loaded AdTypeInterstitialAds", "expanded AdTypeInterstitialAds",
                "collapsed AdTypeInterstitialAds", "loaded AdTypeInterstitialAds"), events.list);

        interstitial.onDestroy();
        assertNotSame(interstitial, interstitial = MkInterstitialDfp.getInstance(activity));
    }

    @Test
    public void showThatDoesNotOpenInTimeFailsAndReloads() throws InterruptedException {
        interstitial.preload();
        idle();
        assertTrue(interstitial.show());
        // The main looper is held, so the ad cannot open before the 2000 ms timer.
        for (int i = 0; i < 50 && events.list.size() < 2; i++)
            Thread.sleep(100);
        // The loop above waits at most 50 × 100 ms = 5 s for the second event. After the failure
        // the ad no longer counts as preloaded, and the next idle loads again.
        assertEquals(Arrays.asList("loaded AdTypeInterstitialAds",
                "failed AdTypeInterstitialAds INTERSTITIAL_SHOWING_ERROR"), events.list);
        assertFalse(interstitial.isPreloaded());
        idle();
        assertEquals(2, events.count("loaded AdTypeInterstitialAds"));
    }

    @Test
    public void failedLoadRetriesAfterTheInterval() {
        Events.setOnline(false);
        interstitial.preload();
        idle();
        assertEquals(Arrays.asList("failed AdTypeInterstitialAds NETWORK_NO_FILL"), events.list);
        // A second preload while offline adds no event: no second failure is reported.
        interstitial.preload();
        idle();
        assertEquals(1, events.list.size());

        Events.setOnline(true);
        // Back online, idling 30 s runs the retry that the failure queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("loaded AdTypeInterstitialAds", events.list.get(1));
    }
}
