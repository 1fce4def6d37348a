/*
 * Binds MainActivity's views and menu clicks from an inflated view tree, and undoes that in
 * unbind. The constructor fills three target fields with required views and keeps five menu views
 * so unbind can later detach their listeners. Each click first asks the target's acquireClickLock;
 * only on true does it store a MenuAction in the target's shared menuAction field and call
 * showInterstitialAd. The video-player click adds a storage permission check before that step.
 */
package com.velrozo.video.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.menu.MenuActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.velrozo.video.R;

public class MainActivity_ViewBinding implements Unbinder {
	/**
	 * Gives the listeners and unbind access to the activity; unbind sets it to null to mark the
	 * bindings as cleared.
	 */
	public MainActivity target;

	public View shareView;

	public View rateView;

	public View moreView;

	public View policyView;

	public View videoPlayerView;

	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		View view;
		target.topImage = Utils.findRequiredViewAsType(source, R.id.iv_top_image, "field 'topImage'", ImageView.class);
		target.facebookBannerView = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'facebookBannerView'", LinearLayout.class);
		target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdLayout'", NativeAdLayout.class);
		view = Utils.findRequiredView(source, R.id.ll_share, "method 'onClickShare'");
		shareView = view;
		// Clicks arrive through doClick, which this library's debouncing listener calls in place
		// of onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				MenuActivity activity = target;
				// When acquireClickLock returns false, no action is stored and no ad is shown.
				if (activity.acquireClickLock()) {
					activity.menuAction = MenuActivity.MenuAction.SHARE_APP;
					activity.showInterstitialAd();
				}
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_rate, "method 'onClickRate'");
		rateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				MenuActivity activity = target;
				if (activity.acquireClickLock()) {
					activity.menuAction = MenuActivity.MenuAction.RATE;
					activity.showInterstitialAd();
				}
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClickMore'");
		moreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				MenuActivity activity = target;
				if (activity.acquireClickLock()) {
					activity.menuAction = MenuActivity.MenuAction.MORE_APPS;
					activity.showInterstitialAd();
				}
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_policy, "method 'onClickPolicy'");
		policyView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				MenuActivity activity = target;
				if (activity.acquireClickLock()) {
					activity.menuAction = MenuActivity.MenuAction.POLICY;
					activity.showInterstitialAd();
				}
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_video_player, "method 'onClickStart'");
		videoPlayerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				MainActivity activity = target;
				if (activity.acquireClickLock()) {
					boolean granted = false;
					// The toast is only a notice; the check below still runs and may request the
					// permissions again.
					if (activity.permissionDenied) {
						Toast.makeText(activity, R.string.check_permission, Toast.LENGTH_SHORT).show();
					}
					// Storage access is needed before a video can be selected
					int writeState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
					int readState = ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE");
					// 0 is PackageManager.PERMISSION_GRANTED, so both permissions must be granted;
					// if write is granted and read is not, for example, the system prompt is shown
					// and the click ends with no action.
					if (!(writeState == 0 && readState == 0)) {
						String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
								"android.permission.READ_EXTERNAL_STORAGE"};
						// The answer to this request arrives later under request code 200; this
						// click does not wait for it.
						ActivityCompat.requestPermissions(activity, permissions, 200);
					} else {
						granted = true;
					}
					if (!granted) {
						return;
					}
					// Reached only when both permissions were already granted at click time.
					activity.menuAction = MenuActivity.MenuAction.VIDEO_SELECTION;
					activity.showInterstitialAd();
				}
			}
		});
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind finds target null and throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.topImage = null;
		target.facebookBannerView = null;
		target.nativeAdLayout = null;

		// Listeners are detached before the view references are dropped, so the views no longer
		// reach the activity through them.
		shareView.setOnClickListener(null);
		shareView = null;
		rateView.setOnClickListener(null);
		rateView = null;
		moreView.setOnClickListener(null);
		moreView = null;
		policyView.setOnClickListener(null);
		policyView = null;
		videoPlayerView.setOnClickListener(null);
		videoPlayerView = null;
	}
}
