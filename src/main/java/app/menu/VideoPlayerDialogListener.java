/*
 * Dialog button handler that passes the clicked dialog to the player activity's
 * requestOverlayPermission whatever button was pressed, leaving any handling of the dialog to that
 * method.
 */
package app.menu;

import android.content.DialogInterface;

import com.velrozo.video.dashboard.VideoPlayerActivity;

public class VideoPlayerDialogListener implements DialogInterface.OnClickListener {

    public final VideoPlayerActivity activity;

    public VideoPlayerDialogListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.requestOverlayPermission(dialogInterface);
    }
}
