/*
 * Click handler that finishes the main activity together with the activities beneath it in its
 * task that share its affinity.
 */
package app.menu;

import android.view.View;

import com.velrozo.video.dashboard.MainActivity;

public class FinishClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public FinishClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
