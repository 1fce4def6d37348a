package app.menu;

import android.view.View;

import com.velrozo.video.dashboard.MainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Assumes activity.exitDialog was already created; a null dialog throws here.
        activity.exitDialog.dismiss();
    }
}
