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
        VideoPlayerActivity videoPlayerActivity = this.activity;
        // Caps the counter at 2: values 0 and 1 step up, 2 stays.
        if (videoPlayerActivity.unusedOffset < 2) {
            this.activity.unusedOffset++;
        }
    }
}
