/*
 * Click handler that calls the player activity's decreaseSpeed, handing it that activity's
 * speedCounter as read at click time.
 */
package app.menu;

import android.view.View;

import com.velrozo.video.dashboard.VideoPlayerActivity;

public class VideoPlayerClickListener implements View.OnClickListener {
    public final VideoPlayerActivity activity;

    public VideoPlayerClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.decreaseSpeed(activity.speedCounter);
    }
}
