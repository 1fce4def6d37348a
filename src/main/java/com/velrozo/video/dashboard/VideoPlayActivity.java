package com.velrozo.video.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrozo.video.R;

import d.c.a.e_2;
import d.g.a.a.a0;
import d.g.a.a.e1.h;
import d.g.a.a.f1.f;
import d.g.a.a.i1.v;
import d.g.a.a.k1.c_2;
import d.g.a.a.m1.q;
import d.g.a.a.m1.t;
import d.g.a.a.x0;
import d.g.a.a.y;

/**
 * Plays the URL passed in the "url" extra, with a fullscreen toggle on the player controls.
 */
public class VideoPlayActivity extends Activity {
	public PlayerView playerView;

	public x0 player;

	public ImageView fullscreenIcon;
	public String videoUrl;
	public boolean fullscreen = false;
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		ButterKnife.bind(this);
		// Stops the screen from sleeping while this activity is showing.
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Context context = getApplicationContext();

		c_2 bandwidthMeter = new c_2(context);
		a0 renderersFactory = new a0(context);
		y loadControl = new y();
		 // Created before the url check, so onPause and onDestroy always have a non-null player,
		 // even with no url.
		 player = e_2.n(context,
				renderersFactory, bandwidthMeter, loadControl);
		playerView = (PlayerView) findViewById(R.id.player);
		fullscreenIcon = (ImageView) playerView.findViewById(R.id.exo_fullscreen_icon);

		videoUrl = getIntent().getStringExtra("url");
		// Without a url nothing is prepared and the fullscreen icon gets no listener.
		if (videoUrl == null) {
			return;
		}
		fullscreenIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (fullscreen) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					if (getActionBar() != null) {
						getActionBar().show();
					}
					// The leaving branch undoes the entering branch: system bars visible, action
					// bar shown, portrait. The size stays MATCH_PARENT in both branches.
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					playerView.setLayoutParams(params);
					fullscreen = false;
				} else {
					fullscreenIcon.setImageDrawable(getDrawable(R.drawable.ic_fullscreen_close));

					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					if (getActionBar() != null) {
						getActionBar().hide();
					}
					VideoPlayActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					params.height = ViewGroup.LayoutParams.MATCH_PARENT;
					playerView.setLayoutParams(params);
					fullscreen = true;
				}
			}
		});
		// Bind the player to the view.
		playerView.setPlayer(player);
		// Height stays fixed and width follows the video's aspect ratio.
		playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);

		// Produces DataSource instances through which media data is loaded.
		q dataSourceFactory = new q(getApplicationContext(),
				d.g.a.a.n1.a0.p(getApplicationContext(),
						getApplicationContext().getString(R.string.app_name)));
		f factory = new f();
		d.g.a.a.e1.f<h> drmSessionManager = d.g.a.a.e1.f.a;
		t loadErrorPolicy = new t();
		v videoSource = new v(Uri.parse(videoUrl), dataSourceFactory, factory, drmSessionManager, loadErrorPolicy, /*customCacheKey*/null, 1048576, /*tag*/null);
		// Prepare the player with the source.
		player.I(videoSource);
		player.e(true);
	}

	@Override public void onPause()
	{
		super.onPause();
		player.e(false);
	}

	/**
	 * player.e(true) is not repeated here, so coming back leaves the player as onPause set it.
	 */
	@Override public void onResume()
	{
		super.onResume();
	}

	@Override public void onDestroy()
	{
		// Called before super.onDestroy on every destroy.
		player.J();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, without calling super.
		finish();
	}

}
