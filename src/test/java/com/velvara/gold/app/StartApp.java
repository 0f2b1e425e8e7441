/*
 * Starts the app from its launcher entry against the backend stub and steps past the splash and,
 * on a first run, the guide. It then prints the visible text tree of the main screen. The only
 * check is that the selling price shown equals BackendStub.PRICE to two decimals.
 */
package com.velvara.gold.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvara.gold.app.ui.GuideActivity;

import java.time.Duration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend stand-in runs, SplashActivity is launched from the
 * manifest's launcher entry, the splash and a first-run guide are passed, and the main screen's
 * texts are printed. Kept out of the default test run; run with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launchLauncher();
        System.out.println("started " + splash.getClass().getSimpleName() + ", backend stand-in at " + stub.domain());
        // The main looper's clock is advanced 3 s so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The started intent's component class is launched by name, so the test follows whichever
        // screen the splash chose.
        Activity screen = launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        if (screen instanceof GuideActivity) {
            System.out.println("first run: guide shown, pressing 立即体验");
            click(screen, R.id.iv_begin);
            screen = follow(screen, MainActivity.class);
        }
        final Activity main = screen;
        // The price text reads -- until the backend answer arrives.
        waitFor("gold price", () -> !text(main, R.id.tv_sellingPrice).equals("--"));
        System.out.println("== " + main.getClass().getSimpleName() + " shows ==");
        print(main.getWindow().getDecorView(), "");
        assertEquals(String.format("%.2f", com.velvara.gold.stub.BackendStub.PRICE), text(main, R.id.tv_sellingPrice));
    }

    /**
     * Walks the view tree depth first, two spaces deeper per level; a view that is not VISIBLE is
     * skipped together with all its children. A TextView with text prints that text; any other
     * non-group view with an id, an empty TextView included, prints its id's entry name in
     * brackets.
     */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        } else if (v.getId() != View.NO_ID && !(v instanceof ViewGroup)) {
            System.out.println(indent + "[" + v.getResources().getResourceEntryName(v.getId()) + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
