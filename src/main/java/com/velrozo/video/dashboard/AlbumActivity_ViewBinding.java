/*
 * Connects an AlbumActivity to the views inside a given root. The constructor fills the recycler
 * and banner fields, requires the title view to exist, and makes a click on the back view call
 * onBackPressed. unbind undoes this and can run only once.
 */
package com.velrozo.video.dashboard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrozo.video.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  public AlbumActivity target;

  public View backView;

  /**
   * Each required lookup throws if source lacks the id, so a layout missing any of these views
   * fails at bind time.
   */
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.videoRecycler, "field 'recyclerView'", RecyclerView.class);
    TextView titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.facebookBannerView = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'facebookBannerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // target is cleared first, so a second call throws instead of working on fields that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.facebookBannerView = null;

    // Removing the listener drops the activity reference that the anonymous listener captured.
    backView.setOnClickListener(null);
    backView = null;
  }
}
