/*
 * Connects an ImageListActivity to the views inside a given root. The recycler and banner fields
 * are filled, the album name and no_videos text views must exist, and a click on the back icon
 * view calls onBackPressed. unbind clears the fields and the listener and can run only once.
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

public class ImageListActivity_ViewBinding implements Unbinder {
  public ImageListActivity target;

  public View backView;

  public ImageListActivity_ViewBinding(final ImageListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source lacks the id, so a layout missing any of these views
    // or the back icon fails at bind time.
    target.recycleVideoList = Utils.findRequiredViewAsType(source, R.id.recycleVideoList, "field 'recycleVideoList'", RecyclerView.class);
    TextView albumNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'albumNameTextView'", TextView.class);
    TextView noVideosFound = Utils.findRequiredViewAsType(source, R.id.no_videos, "field 'noVideosFound'", TextView.class);
    target.facebookBannerView = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'facebookBannerView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_icon_back, "method 'onClickBack'");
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
    ImageListActivity target = this.target;
    // target is cleared before the fields, so a second call throws instead of running on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleVideoList = null;
    target.facebookBannerView = null;

    // Removing the listener drops the activity reference that the anonymous listener captured
    // through the final target parameter.
    backView.setOnClickListener(null);
    backView = null;
  }
}
