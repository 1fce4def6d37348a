/*
 * Drives SplashActivity through Robolectric with the main looper paused, moving its clock forward
 * by hand to check when the splash hands over to MainActivity. With no ad, the hand-over comes
 * after one second. It never comes once the splash is destroyed. When an ad is ready, it waits
 * until that ad finishes. The UnityAds class used here offers makeReady, finishShowing and
 * showingPlacement, which the tests use to make an ad ready, end its display and see which
 * placement is showing.
 */
package com.velrozo.video.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void withNoAdReadyOpensMainActivityAfterOneSecond() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Half a second in, nothing has started yet, so the hand-over is tied to a delay rather
        // than happening as soon as setup ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // A second 500 ms brings the total to 1000 ms, the point by which MainActivity must have
        // been started and the splash finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("Started " + SplashActivity.class.getSimpleName() + " -> " + next.getComponent().getShortClassName());
    }

    @Test
    public void aDestroyedSplashOpensNothingLater() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Destroying before the delay runs out, then both passing one second and ending an ad,
        // covers both routes by which the splash could still open MainActivity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        UnityAds.finishShowing(UnityAds.FinishState.COMPLETED);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void showsAReadyAdAndOpensMainActivityWhenItFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String placement = splash.getString(com.velrozo.video.R.string.surfacingId);
        // The placement named by surfacingId is made ready before any time passes, so after one
        // second that ad is showing and no activity has started yet.
        UnityAds.makeReady(placement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(placement, UnityAds.showingPlacement);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ending the ad is what starts MainActivity; the check follows without idling the looper,
        // so the start is recorded inside finishShowing.
        UnityAds.finishShowing(UnityAds.FinishState.COMPLETED);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
