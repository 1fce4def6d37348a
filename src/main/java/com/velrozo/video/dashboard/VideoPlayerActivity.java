/*
 * Plays one local video with ExoPlayer. onCreate builds the player, starts a once-a-second timer
 * task and reads the VideoItem list and index from the intent. When that item has a path, it wires
 * the fullscreen toggle, prepares a progressive media source and starts playback. Speed changes go
 * through setSpeedStep, which keeps speedCounter, an index into SPEEDS, in step with the player.
 * onPause stops playback and onDestroy releases the player and cancels the timer, so both rely on
 * onCreate having set player and timer.
 */
package com.velrozo.video.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrozo.video.R;

import app.dialogs.CancelDialogListener;
import app.menu.*;

import com.google.android.exoplayer2.*;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.*;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.*;
import com.google.android.exoplayer2.util.Util;
import com.velrozo.video.model.VideoItem;

import java.util.*;

/**
 * Plays the video at the "position" extra of the "list" extra, with a fullscreen toggle and speed
 * steps on the player controls.
 */
public class VideoPlayerActivity extends Activity {
	/**
	 * Playback rates indexed by speedCounter; index 2 is normal speed, which matches
	 * speedCounter's start value.
	 */
	public static final float[] SPEEDS = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};

	public PlayerView playerView;

	public SimpleExoPlayer player;

	/**
	 * Index into SPEEDS of the rate in use; only setSpeedStep changes it, and it starts at 2, the
	 * 1x entry.
	 */
	public int speedCounter = 2;
	public int unusedOffset;
	/**
	 * Runs VideoProgressTask every 1000 ms on the timer's background thread from onCreate onward,
	 * until onDestroy cancels it.
	 */
	public Timer timer;

	public ImageView fullscreenIcon;
	public String videoUrl;
	/**
	 * True while the window is in the landscape, system-bars-hidden state set by the fullscreen
	 * icon.
	 */
	public boolean fullscreen = false;
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_play);
		ButterKnife.bind(this);
		// Stops the screen from sleeping while this activity is showing.
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Context context = getApplicationContext();

		DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
		DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
		DefaultLoadControl loadControl = new DefaultLoadControl();
		 // Created before the url check, so onPause and onDestroy always have a non-null player,
		 // even with no url.
		 player = new SimpleExoPlayer.Builder(context, renderersFactory)
				.setTrackSelector(trackSelector).setLoadControl(loadControl).build();
		timer = new Timer();
		// The first run happens right away and then every second; the task is given the activity
		// itself.
		timer.schedule(new VideoProgressTask(this), 0, 1000);
		playerView = (PlayerView) findViewById(R.id.player);
		fullscreenIcon = (ImageView) playerView.findViewById(R.id.exo_fullscreen_icon);

		List<VideoItem> videos = (List<VideoItem>) getIntent().getSerializableExtra("list");
		// position defaults to 0 when absent, but the list extra must be present; getDATA gives
		// the path or url that is parsed as a Uri further down.
		videoUrl = videos.get(getIntent().getIntExtra("position", 0)).getDATA();
		// Without a url nothing is prepared and the fullscreen icon gets no listener.
		if (videoUrl == null) {
			return;
		}
		fullscreenIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each click flips between the two states and sets fullscreen last, so the next
				// click takes the other branch.
				if (fullscreen) {
					fullscreenIcon.setImageDrawable(getDrawable(R.drawable.exo_ic_fullscreen_enter));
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

					// Immersive sticky keeps the status and navigation bars hidden, and a swipe
					// shows them only briefly.
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
					if (getActionBar() != null) {
						getActionBar().hide();
					}
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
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
		DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(),
				Util.getUserAgent(getApplicationContext(),
						getApplicationContext().getString(R.string.app_name)));
		DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
		// By default: no DRM, the default load error policy, a loading check every 1 MiB.
		MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory, factory).createMediaSource(Uri.parse(videoUrl));
		// Prepare the player with the source.
		player.prepare(videoSource);
		// Playback begins once the source has buffered enough; onPause clears this flag.
		player.setPlayWhenReady(true);

		// The down and up controls get separate listener objects, each holding this activity.
		playerView.findViewById(R.id.exo_speed_down).setOnClickListener(new VideoPlayerClickListener(this));
		playerView.findViewById(R.id.exo_speed_up).setOnClickListener(new VideoPlayerOptionListener(this));
		// The dialog only appears while the overlay permission is missing; Allow goes to
		// VideoPlayerDialogListener and Cancel to CancelDialogListener.INSTANCE.
		if (!Settings.canDrawOverlays(this)) {
			new android.app.AlertDialog.Builder(this).setMessage("Allow drawing over other apps?")
					.setPositiveButton("Allow", new VideoPlayerDialogListener(this))
					.setNegativeButton("Cancel", CancelDialogListener.INSTANCE).show();
		}
	}

	/**
	 * Works from the counter passed in, not from speedCounter, and clamps at the slowest step:
	 * from 0 it stays at 0 (0.5x), and from 2 it goes to 1 (0.75x).
	 */
	public void decreaseSpeed(int counter) {
		setSpeedStep(Math.max(counter - 1, 0));
	}

	/**
	 * Clamps at SPEEDS.length - 1: from 5 (2x) it stays at 5, and from 2 it goes to 3 (1.25x).
	 */
	public void increaseSpeed(int counter) {
		setSpeedStep(Math.min(counter + 1, SPEEDS.length - 1));
	}

	/**
	 * step must lie between 0 and SPEEDS.length - 1, which the two methods above ensure; the index
	 * is stored before the rate is applied.
	 */
	public void setSpeedStep(int step) {
		speedCounter = step;
		player.setPlaybackParameters(new PlaybackParameters(SPEEDS[step]));
	}

	/**
	 * Dismisses the dialog, then opens the system screen that grants draw-over-other-apps; the
	 * package: uri points that screen at this app.
	 */
	public void requestOverlayPermission(DialogInterface dialog) {
		dialog.dismiss();
		startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
	}

	@Override public void onPause()
	{
		super.onPause();
		// Only pauses; the prepared media and the playback position are kept.
		player.setPlayWhenReady(false);
	}

	/**
	 * setPlayWhenReady(true) is not repeated here, so coming back leaves the player as onPause set it.
	 */
	@Override public void onResume()
	{
		super.onResume();
	}

	@Override public void onDestroy()
	{
		// Called before super.onDestroy on every destroy.
		player.release();
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, without calling super.
		finish();
	}

}
