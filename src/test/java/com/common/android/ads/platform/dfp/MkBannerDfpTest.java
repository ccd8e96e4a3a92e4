/*
 * Tests the banner singleton under Robolectric, each test on a freshly set-up activity with an
 * Events recorder as listener. Loads are driven by idling the main looper, and the recorded
 * callbacks are read back. The tests cover attach-on-load placement and size on phone and tablet
 * screens, one load in flight at a time, the retry after a failed load, and visibility, layout,
 * removal and teardown. tearDown restores the network and destroys the banner, so the next test
 * gets a new instance.
 */
package com.common.android.ads.platform.dfp;

import static com.common.android.ads.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.android.ads.Events;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MkBannerDfpTest {
    private Activity activity;
    private MkBannerDfp banner;
    private final Events events = new Events();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = MkBannerDfp.getInstance(activity);
        banner.setAdsListener(events);
    }

    @After
    public void tearDown() {
        Events.setOnline(true);
        if (banner != null)
            banner.destory();
    }

    @Test
    public void showBeforeLoadAttachesPhoneBannerBottomCentreOnLoad() {
        // A second activity gets back the same object; the instance is shared until destory()
        // clears it, which tearDown relies on.
        assertSame(banner, MkBannerDfp.getInstance(Robolectric.buildActivity(Activity.class).get()));
        banner.show();
        View adView = banner.getAdView();
        // show() before any ad has loaded leaves the view detached; it is attached only after
        // preload and idle.
        assertNull(adView.getParent());

        banner.preload();
        idle();
        assertEquals(Arrays.asList("loaded AdTypeBannerAds", "expanded AdTypeBannerAds"), events.list);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        // Measured unconstrained, the view reports the phone size, 320 by 50, on the default
        // screen; the 1024 dp wide screen below gets 728 by 90.
        adView.measure(0, 0);
        assertEquals(320, adView.getMeasuredWidth());
        assertEquals(50, adView.getMeasuredHeight());
        // The banner lies over the activity's own content.
        assertSame(activity.findViewById(android.R.id.content), ((View) adView.getParent()).getParent());
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-xlarge-mdpi")
    public void tabletBannerTakesTheWidestSizeThatFits() {
        // With auto-show on, the expanded event arrives without any show() call.
        banner.setAutoShow(true);
        banner.preload();
        idle();
        View adView = banner.getAdView();
        assertEquals("expanded AdTypeBannerAds", events.list.get(1));
        adView.measure(0, 0);
        assertEquals(728, adView.getMeasuredWidth());
        assertEquals(90, adView.getMeasuredHeight());
    }

    @Test
    public void onlyOneLoadAtATime() {
        // The second preload, made while the first is still pending, is ignored, so only one
        // loaded event follows. A preload after that one completes loads again.
        banner.preload();
        banner.preload();
        idle();
        assertEquals(1, events.count("loaded AdTypeBannerAds"));
        banner.preload();
        idle();
        assertEquals(2, events.count("loaded AdTypeBannerAds"));
    }

    @Test
    public void failedLoadReportsNoFillAndRetriesAfterTheInterval() {
        Events.setOnline(false);
        banner.preload();
        idle();
        assertEquals(Arrays.asList("failed AdTypeBannerAds NETWORK_NO_FILL"), events.list);

        Events.setOnline(true);
        // 29 s is not enough. The retry fires at the 30000 ms mReloadInterval, one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(1, events.list.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("loaded AdTypeBannerAds", events.list.get(1));
    }

    @Test
    public void visibleLayoutRemoveAndDestory() {
        banner.preload();
        banner.show();
        idle();
        View adView = banner.getAdView();

        banner.setVisible(false);
        assertEquals(View.GONE, adView.getVisibility());
        banner.setVisible(true);
        assertEquals(View.VISIBLE, adView.getVisibility());
        FrameLayout.LayoutParams top = new FrameLayout.LayoutParams(100, 20, Gravity.TOP);
        banner.setLayout(top);
        assertSame(top, adView.getLayoutParams());

        banner.remove();
        // The removal runs on the looper, so idle before checking the parent and the collapsed
        // event.
        idle();
        assertNull(adView.getParent());
        assertEquals("collapsed AdTypeBannerAds", events.list.get(events.list.size() - 1));

        banner.destory();
        // After destory, getInstance builds a new object. The field is reassigned so that tearDown
        // destroys the new one.
        assertNotSame(banner, banner = MkBannerDfp.getInstance(activity));
    }
}
