/*
 * Checks the start sequence. The manifest launcher is the splash, which must not allow cleartext
 * traffic and opens the guide only once 3 s have passed. After the guide's begin button, a later
 * start goes straight to the main screen, and a splash left with back before the delay must start
 * nothing.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.velvara.gold.app.ui.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest's launcher, the splash, waits 3 s, then shows the guide once; after "begin" the next start goes home. */
public class StartTest extends AppTestBase {

    @Test
    public void splashShowsGuideOnceThenMain() {
        Activity splash = launchLauncher();
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals("no cleartext traffic", 0, splash.getApplicationInfo().flags & ApplicationInfo.FLAG_USES_CLEARTEXT_TRAFFIC);
        // 2900 ms and then 200 more bracket the 3 s delay: nothing has started at 2.9 s, and the
        // guide has started by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull("nothing before 3 s", shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GuideActivity guide = follow(splash, GuideActivity.class);
        assertTrue(splash.isFinishing());
        click(guide, R.id.iv_begin);
        follow(guide, MainActivity.class);
        assertTrue(guide.isFinishing());

        // The guide was passed above, so this start must skip it.
        SplashActivity again = launch(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(again, MainActivity.class);

        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        left.get().onBackPressed();
        // The splash is taken through pause, stop and destroy before its delay ends.
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("left before 3 s: nothing opens", shadowOf(left.get()).peekNextStartedActivity());
    }
}
