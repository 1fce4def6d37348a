package com.velrozo.video.dashboard;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.DismissClickListener;
import app.menu.FinishClickListener;
import app.menu.MenuActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.velrozo.video.R;

import java.util.ArrayList;

/**
 * Dashboard screen. Back never closes it directly: onBackPressed only shows the exit dialog, and
 * leaving goes through that dialog's buttons.
 */
public class MainActivity extends MenuActivity {
	@BindView(R.id.iv_top_image) public ImageView topImage;
	@BindView(R.id.banner_container)
	public LinearLayout facebookBannerView;
	@BindView(R.id.native_ad_container)
	public NativeAdLayout nativeAdLayout;
	public LinearLayout nativeAdView;
	public Dialog exitDialog;
	public NativeAdLayout exitAdLayout;
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must follow setContentView so the @BindView fields resolve. The native ad listener later
		// reads nativeAdLayout and topImage.
		ButterKnife.bind(this);

		loadBannerAd(facebookBannerView);
		loadNativeAd();
		loadExitDialogAd ();

		// The listener in loadExitDialogAd writes into exitAdLayout, which is only assigned below.
		// The dialog layout has to be set before that field is looked up.
		exitDialog = new Dialog(MainActivity.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.dialog_exit_confirmation);
		exitAdLayout = exitDialog.findViewById(R.id.native_ad_container1);
		Button btnExit = exitDialog.findViewById(R.id.btn_exit);
		Button btnNo = exitDialog.findViewById(R.id.btn_no);
		btnNo.setOnClickListener(new DismissClickListener(MainActivity.this));
		btnExit.setOnClickListener(new FinishClickListener(MainActivity.this));
	}
	public NativeAd nativeAd;

	/**
	 * Each call creates a new NativeAd and stores it in the shared nativeAd field. Only the
	 * instance held there when a load finishes gets rendered.
	 */
	public final void loadNativeAd() {
		// Create a native ad instance, passing it your Placement ID.
		nativeAd = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_ID));
		AdSettings.addTestDevice("fa4a5e25-9fc8-4794-8443-3938b7aba62a");

		// Create a native ad load config with a listener for all ad events.
		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed!
				Log.d("TAG", "Native ad is loaded and ready to be displayed!");
				// Runs before the identity check below, so even a stale callback shows the ad
				// container and hides the top image.
				nativeAdLayout.setVisibility(View.VISIBLE);
				topImage.setVisibility(View.GONE);

				// Only the most recent request is drawn. An older ad that finishes after a newer
				// request has replaced the field is dropped here.
				if (nativeAd == null || nativeAd != ad) {
					// Race condition, load() called again before last ad was displayed
					return;
				}
				// Unregister last ad
				nativeAd.unregisterView();
				nativeAdLayout = (NativeAdLayout) findViewById(R.id.native_ad_container);
				// Inflated with attachToRoot false and then added explicitly. Each successful load
				// appends one more child to the container.
				nativeAdView = (LinearLayout) LayoutInflater.from(MainActivity.this)
						.inflate(R.layout.facebook_native_ad_layout, nativeAdLayout, false);
				nativeAdLayout.addView(nativeAdView);

				// Add the AdOptionsView
				LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
				AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, nativeAdLayout);
				// Cleared first so the container holds exactly one AdOptionsView, at index 0, even
				// after repeated loads.
				adChoicesContainer.removeAllViews();
				adChoicesContainer.addView(adOptionsView, 0);

				MediaView nativeAdIcon = (MediaView) nativeAdView.findViewById(R.id.native_ad_icon);
				TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
				MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
				TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
				TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
				TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
				Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

				nativeAdTitle.setText(nativeAd.getAdvertiserName());
				nativeAdBody.setText(nativeAd.getAdBodyText());
				nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
				// INVISIBLE rather than GONE keeps the button's space in the layout when the ad
				// has no call to action.
				nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

				// Views that react to clicks on the ad
				ArrayList<View> clickableViews = new ArrayList<>();
				// Only the title and the button react to clicks. The body, social context and
				// sponsored label are display only.
				clickableViews.add(nativeAdTitle);
				clickableViews.add(nativeAdCallToAction);
				nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad failed to load
				Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
				// Asks once more, as the banner does, so a second failure leaves the container hidden.
				nativeAdLayout.setVisibility(View.GONE);
				if (!firstAdError(nativeAdLayout)) {
					return;
				}
				loadNativeAd();
			}


			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d("TAG", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d("TAG", "Native ad impression logged!");
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets
				Log.e("TAG", "Native ad finished downloading all assets.");
			}
		};

		// Request an ad
		nativeAd.loadAd(
				nativeAd.buildLoadAdConfig()
						.withAdListener(nativeAdListener)
						.build());
	}

	public NativeAd exitNativeAd;

	/**
	 * Same flow as loadNativeAd, but renders into the exit dialog's container and leaves topImage
	 * alone. Its ad is kept in exitNativeAd, so the screen's own nativeAd stays.
	 */
	public final void loadExitDialogAd() {
		// Create a native ad instance, passing it your Placement ID.
		final NativeAd nativeAd = exitNativeAd = new NativeAd(this, getString(R.string.FACEBOOK_NATIVE_AD_ID));
		AdSettings.addTestDevice("fa4a5e25-9fc8-4794-8443-3938b7aba62a");

		// Create a native ad load config with a listener for all ad events.
		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				// Native ad is loaded and ready to be displayed!
				Log.d("TAG", "Native ad is loaded and ready to be displayed!");
				exitAdLayout.setVisibility(View.VISIBLE);
				if (nativeAd == null || nativeAd != ad) {
					// Race condition, load() called again before last ad was displayed
					return;
				}
				// Unregister last ad
				nativeAd.unregisterView();
				nativeAdView = (LinearLayout) LayoutInflater.from(MainActivity.this)
						.inflate(R.layout.facebook_native_ad_layout, exitAdLayout, false);
				exitAdLayout.addView(nativeAdView);

				// Add the AdOptionsView
				LinearLayout adChoicesContainer = (LinearLayout) nativeAdView.findViewById(R.id.ad_choices_container);
				AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeAd, exitAdLayout);
				adChoicesContainer.removeAllViews();
				adChoicesContainer.addView(adOptionsView, 0);

				MediaView nativeAdIcon = (MediaView) nativeAdView.findViewById(R.id.native_ad_icon);
				TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
				MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
				TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
				TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
				TextView sponsoredLabel = (TextView) nativeAdView.findViewById(R.id.native_ad_sponsored_label);
				Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

				nativeAdTitle.setText(nativeAd.getAdvertiserName());
				nativeAdBody.setText(nativeAd.getAdBodyText());
				nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
				nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

				// Views that react to clicks on the ad
				ArrayList<View> clickableViews = new ArrayList<>();
				clickableViews.add(nativeAdTitle);
				clickableViews.add(nativeAdCallToAction);
				nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// Ad failed to load
				Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
				// Asks once more, like loadNativeAd.
				exitAdLayout.setVisibility(View.GONE);
				if (!firstAdError(exitAdLayout)) {
					return;
				}
				loadExitDialogAd();
			}


			@Override
			public void onAdClicked(Ad ad) {
				// Ad clicked callback
				Log.d("TAG", "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {
				// Ad impression logged callback
				Log.d("TAG", "Native ad impression logged!");
			}

			@Override
			public void onMediaDownloaded(Ad ad) {
				// Native ad finished downloading all assets
				Log.e("TAG", "Native ad finished downloading all assets.");
			}
		};

		// Request an ad
		nativeAd.loadAd(
				nativeAd.buildLoadAdConfig()
						.withAdListener(nativeAdListener)
						.build());
	}

	/**
	 * super is not called, so back press alone never finishes the activity.
	 */
	@Override public void onBackPressed()
	{
		exitDialog.show();
	}

}
