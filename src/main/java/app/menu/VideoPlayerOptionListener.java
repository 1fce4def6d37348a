/*
 * Click handler that calls the player activity's increaseSpeed, handing it that activity's current
 * speedCounter as read at the moment of the click.
 */
package app.menu;

import android.view.View;

import com.velrozo.video.dashboard.VideoPlayerActivity;

public class VideoPlayerOptionListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerOptionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.increaseSpeed(activity.speedCounter);
    }
}
