/*
 * Timer task that raises the player's unusedOffset by one per run until it reaches 2. It runs on
 * the Timer's background thread.
 */
package app.menu;

import com.velrozo.video.dashboard.VideoPlayerActivity;

import java.util.TimerTask;

public class VideoProgressTask extends TimerTask {
    public final VideoPlayerActivity activity;

    public VideoProgressTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.unusedOffset < 2) {
            this.activity.unusedOffset++;
        }
    }
}
