/*
 * Tests the rect under Robolectric. Unlike the banner and interstitial, it is built with new for
 * each activity and placed in a layout that the test sets as content. The tests check its 300 by
 * 250 size, layout, and removal from another thread. They also check that only its own activity's
 * destruction removes it and stops further loads, and that a failed or throwing load is retried.
 */
package com.common.android.ads.platform.dfp;

import static com.common.android.ads.Events.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MkRectDfpTest {
    private final Events events = new Events();

    @After
    public void tearDown() {
        Events.setOnline(true);
    }

    /**
     * Each test needs the view inside a layout, so that removal can be checked through
     * getParent().
     */
    private MkRectDfp rectIn(Activity activity) {
        MkRectDfp rect = new MkRectDfp(activity);
        rect.setAdsListener(events);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(rect.getAdView());
        activity.setContentView(layout);
        return rect;
    }

    @Test
    public void rectLoadsAt300x250InTheAppLayoutAndIsRemoved() throws InterruptedException {
        MkRectDfp rect = rectIn(Robolectric.buildActivity(Activity.class).setup().get());
        rect.preload();
        idle();
        assertEquals(Arrays.asList("loaded AdTypeRectAds"), events.list);
        View adView = rect.getAdView();
        adView.measure(0, 0);
        assertEquals(300, adView.getMeasuredWidth());
        assertEquals(250, adView.getMeasuredHeight());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(300, 250, Gravity.CENTER);
        rect.setLayout(params);
        assertSame(params, adView.getLayoutParams());
        // Two removals from another thread both post before the UI thread runs either.
        Thread remover = new Thread(() -> { rect.remove(); rect.remove(); });
        remover.start();
        // join() makes sure both remove() calls have run before idle runs what they posted.
        remover.join();
        idle();
        assertNull(adView.getParent());
        assertEquals("collapsed AdTypeRectAds", events.list.get(1));
    }

    @Test
    public void onlyItsOwnActivitysDestructionTearsItDown() {
        ActivityController<Activity> own = Robolectric.buildActivity(Activity.class).setup();
        MkRectDfp rect = rectIn(own.get());
        // Destroying an unrelated activity leaves the view attached.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        idle();
        assertNotNull(rect.getAdView().getParent());

        // Destroying its own activity detaches the view and reports collapsed; a preload
        // afterwards reports nothing.
        own.destroy();
        idle();
        assertNull(rect.getAdView().getParent());
        assertEquals(Arrays.asList("collapsed AdTypeRectAds"), events.list);
        rect.preload();
        idle();
        assertEquals(1, events.list.size());
    }

    @Test
    public void failedLoadRetriesAfterTheInterval() {
        MkRectDfp rect = rectIn(Robolectric.buildActivity(Activity.class).setup().get());
        Events.setOnline(false);
        rect.preload();
        idle();
        assertEquals(Arrays.asList("failed AdTypeRectAds NETWORK_NO_FILL"), events.list);

        Events.setOnline(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("loaded AdTypeRectAds", events.list.get(1));
        rect.destory();
    }

    @Test
    public void loadThatThrowsIsRetriedAfterTheInterval() {
        // Removing the Phone Rect manifest entry leaves the rect with no ad unit id, so preload
        // fails with invalid state instead of no fill.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.remove("Phone Rect");
        MkRectDfp rect = rectIn(Robolectric.buildActivity(Activity.class).setup().get());
        rect.preload();
        idle();
        assertEquals(Arrays.asList("failed AdTypeRectAds NETWORK_INVALID_STATE"), events.list);

        // The failure still queues a retry: 30 s later the same error is reported a second time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(2, events.count("failed AdTypeRectAds NETWORK_INVALID_STATE"));
    }
}
