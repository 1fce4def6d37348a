/*
 * Opens VideoPlayerActivity through Robolectric with a two-video list at position 1, then checks
 * playback, the fullscreen and speed buttons in the player's controls, the overlay-permission
 * dialog and the progress timer. The checks read the activity's fields player, playerView, timer,
 * speedCounter, SPEEDS and unusedOffset directly. Every test builds its activity with open(),
 * which sets the overlay permission first, because the activity settles whether to ask for it
 * during setup.
 */
package com.velrozo.video.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.velrozo.video.R;
import com.velrozo.video.model.VideoItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * The permission must be set before setup() runs, since the dialog appears, or not, while the
     * activity is being set up; the extras "list" and "position" pick the video to play.
     */
    private static ActivityController<VideoPlayerActivity> open(boolean mayDrawOverlays) {
        ShadowSettings.setCanDrawOverlays(mayDrawOverlays);
        ArrayList<VideoItem> list = new ArrayList<>();
        for (String path : new String[] {"/sdcard/Movies/first.mp4", "/sdcard/Movies/second.mp4"}) {
            VideoItem video = new VideoItem();
            video.setDATA(path);
            list.add(video);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("list", list).putExtra("position", 1);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void playsTheChosenVideoUntilPausedAndReleasesItOnDestroy() {
        ActivityController<VideoPlayerActivity> controller = open(true);
        VideoPlayerActivity activity = controller.get();
        // Position 1 selects the second path, second.mp4, which is compared as a Uri parsed from
        // the bare path with no scheme.
        assertEquals(Uri.parse("/sdcard/Movies/second.mp4"), activity.player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(activity.player, activity.playerView.getPlayer());
        assertTrue(activity.player.getPlayWhenReady());

        // Pausing the activity must turn playWhenReady off; resuming is not checked.
        controller.pause();
        assertFalse(activity.player.getPlayWhenReady());
        controller.stop().destroy();
        // Timer.schedule throws IllegalStateException once the Timer is cancelled, so this proves
        // destroying the activity cancelled its timer; the empty task never runs.
        assertThrows(IllegalStateException.class, () -> activity.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));

        // A fresh activity is used because the first one is already destroyed; a back press must
        // finish it.
        VideoPlayerActivity other = open(true).get();
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }

    @Test
    public void fullscreenIconSwitchesToLandscapeAndBack() {
        VideoPlayerActivity activity = open(true).get();
        ImageView icon = activity.playerView.findViewById(R.id.exo_fullscreen_icon);
        // The first click switches to landscape, sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view
        // and swaps the icon to ic_fullscreen_close.
        icon.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // getCreatedFromResId reports which drawable resource the icon was last given, so the swap
        // is checked by resource id, not by image.
        assertEquals(R.drawable.ic_fullscreen_close, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The second click undoes all three changes: portrait, the fullscreen flag cleared, and
        // the exo_ic_fullscreen_enter icon back.
        icon.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(R.drawable.exo_ic_fullscreen_enter, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speedControlsStepWithinTheirEnds() {
        VideoPlayerActivity activity = open(true).get();
        View faster = activity.playerView.findViewById(R.id.exo_speed_up);
        View slower = activity.playerView.findViewById(R.id.exo_speed_down);
        // From the starting speed, one step up gives exactly 1.25; the zero delta makes these
        // exact float comparisons.
        faster.performClick();
        assertEquals(1.25f, activity.player.getPlaybackParameters().speed, 0f);
        // After ten more clicks the counter must sit on the last index of SPEEDS at 2x, so further
        // clicks stop there instead of running off the array.
        for (int i = 0; i < 10; i++) {
            faster.performClick();
        }
        assertEquals(VideoPlayerActivity.SPEEDS.length - 1, activity.speedCounter);
        assertEquals(2f, activity.player.getPlaybackParameters().speed, 0f);
        // Ten clicks down must likewise stop at index 0, where the speed is 0.5.
        for (int i = 0; i < 10; i++) {
            slower.performClick();
        }
        assertEquals(0, activity.speedCounter);
        assertEquals(0.5f, activity.player.getPlaybackParameters().speed, 0f);
    }

    @Test
    public void asksForTheOverlayPermissionOnlyWhenMissing() {
        VideoPlayerActivity activity = open(false).get();
        // open(false) denies the permission, so the activity showed a dialog during setup, and
        // this fetches it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must close the dialog and open the overlay settings screen; idling
        // the main looper first runs anything the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The data URI names this app's package, so the settings screen opens for this app only.
        assertEquals(Uri.parse("package:com.velrozo.video"), intent.getData());

        // A second activity, whose dialog is closed with the negative button; only the closing is
        // checked.
        open(false);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // reset() forgets earlier dialogs, so the null that follows proves open(true) showed none
        // rather than finding one left over from above.
        ShadowAlertDialog.reset();
        open(true);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theProgressTimerRunsWhileThePlayerIsOpen() throws InterruptedException {
        VideoPlayerActivity activity = open(true).get();
        // java.util.Timer runs its tasks on its own thread, not the paused main looper, so this
        // polls real time: up to 50 waits of 100 ms, five seconds in all, for unusedOffset to turn
        // positive.
        for (int i = 0; i < 50 && activity.unusedOffset == 0; i++) {
            Thread.sleep(100);
        }
        assertTrue(activity.unusedOffset > 0);
    }
}
