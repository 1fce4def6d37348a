/*
 * Drives MainActivity's home screen: the share, rate, more-apps and policy tiles, and the
 * storage-permission gate on the video player tile. It also covers a click lock shared by all
 * tiles, an interstitial that holds a tile's action until it is dismissed, the exit dialog, and
 * how delivered and failed ads change the ad containers. Tests call deliverAd, dismiss and the
 * ads' request listeners to drive the ad objects' callbacks. Between taps they idle the main
 * looper for 2500 ms so the lock has lapsed.
 */
package com.velrozo.video.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.velrozo.video.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // Each test gets a freshly created, started and resumed activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing; reading the intent also consumes it.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The tap only asks for the storage permissions: nothing else opens. */
    private void assertAsksForStorage(Intent started) {
        // A permission request shows up as a started intent with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private void assertView(String uri, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(uri), intent.getData());
    }

    @Test
    public void shareOpensAChooserForTheStoreLink() {
        Intent chooser = tap(R.id.ll_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text ends with the app's store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.velrozo.video"));
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        // With checking on, starting an activity that nothing resolves throws, so the rate tap
        // finds no market app, starts nothing and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(tap(R.id.ll_rate));
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());

        // Waits out the click lock before tapping again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        assertView("market://details?id=com.velrozo.video", tap(R.id.ll_rate));
    }

    @Test
    public void moreAppsAndPolicyOpenTheirLinks() {
        assertView("https://play.google.com/store/apps/developer?id=Sample+Studio", tap(R.id.ll_more));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertView("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing", tap(R.id.ll_policy));
    }

    @Test
    public void videoPlayerAsksForStorageFirstThenOpensTheAlbums() {
        assertAsksForStorage(tap(R.id.ll_video_player));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 200 is the request code the screen uses, and both storage permissions are asked for
        // together.
        assertEquals(200, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once both are granted, the same tile opens AlbumActivity.
        assertEquals(AlbumActivity.class.getName(), tap(R.id.ll_video_player).getComponent().getClassName());
    }

    @Test
    public void aDenialThatCanNoLongerBeAskedShowsTheNoticeOnTheNextTap() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // -1 is PackageManager.PERMISSION_DENIED for both; the next tap then asks again and also
        // shows the check_permission toast.
        activity.onRequestPermissionsResult(200, permissions, new int[] {-1, -1});
        assertAsksForStorage(tap(R.id.ll_video_player));
        assertEquals(activity.getString(R.string.check_permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapWithinTheClickLockDoesNothing() {
        tap(R.id.ll_more);
        // Tapped right after ll_more, so the lock swallows it even though it is a different tile.
        assertNull(tap(R.id.ll_policy));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The lock also blocks the video player tile, whether the permissions are granted or not.
        assertNull(tap(R.id.ll_video_player));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertView("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing", tap(R.id.ll_policy));
    }

    @Test
    public void aLoadedInterstitialIsShownAndTheActionRunsWhenItIsDismissed() {
        InterstitialAd interstitial = activity.interstitialAd;
        interstitial.deliverAd();
        // With an ad loaded, the tap shows the ad and starts nothing yet.
        assertNull(tap(R.id.ll_more));
        assertTrue(interstitial.showing);

        interstitial.dismiss();
        // Dismissal runs the held action, and the screen then holds a new interstitial that is not
        // yet loaded.
        assertView("https://play.google.com/store/apps/developer?id=Sample+Studio", shadowOf(activity).getNextStartedActivity());
        assertNotSame(interstitial, activity.interstitialAd);
        assertFalse(activity.interstitialAd.isAdLoaded());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsDismissOrExit() {
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        // No closes the dialog; Exit finishes the activity.
        activity.exitDialog.findViewById(R.id.btn_no).performClick();
        assertFalse(activity.exitDialog.isShowing());

        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deliveredAdsFillTheBannerTheScreenAndTheExitDialog() {
        activity.adView.deliverAd();
        // A delivered banner makes its container visible, with the ad view as its first child.
        assertEquals(View.VISIBLE, activity.facebookBannerView.getVisibility());
        assertEquals(activity.adView, activity.facebookBannerView.getChildAt(0));

        activity.nativeAd.deliverAd("Screen ad", "Body", "Social", "Install");
        assertEquals(View.VISIBLE, activity.nativeAdLayout.getVisibility());
        // A delivered native ad shows its layout and hides topImage in its place.
        assertEquals(View.GONE, activity.topImage.getVisibility());
        assertNativeAd(activity.nativeAdLayout, "Screen ad", "Install");

        // There is no call-to-action text here, so the button should end up INVISIBLE rather than
        // GONE.
        activity.exitNativeAd.deliverAd("Exit ad", "Body", "Social", null);
        assertEquals(View.VISIBLE, activity.exitAdLayout.getVisibility());
        assertNativeAd(activity.exitAdLayout, "Exit ad", null);
    }

    @Test
    public void aFailedAdIsAskedForOnceMoreAndAFailedBannerLeavesItsContainer() {
        AdView banner = activity.adView;
        banner.request.listener.onError(banner, new AdError("No fill"));
        AdView retry = activity.adView;
        assertNotSame(banner, retry);
        // After the first error the new banner replaces the old one in the container, leaving
        // exactly one child.
        assertSame(retry, activity.facebookBannerView.getChildAt(0));
        assertEquals(1, activity.facebookBannerView.getChildCount());
        retry.request.listener.onError(retry, new AdError("No fill"));
        // A second error asks for nothing more; the container is emptied and hidden.
        assertSame(retry, activity.adView);
        assertEquals(0, activity.facebookBannerView.getChildCount());
        assertEquals(View.GONE, activity.facebookBannerView.getVisibility());

        assertAskedOnceMore(() -> activity.nativeAd);
        // After its two failures the native ad layout is hidden.
        assertEquals(View.GONE, activity.nativeAdLayout.getVisibility());
        assertAskedOnceMore(() -> activity.exitNativeAd);
    }

    /** Fails the current native ad twice: only the first failure asks for a new one. */
    private static void assertAskedOnceMore(Supplier<NativeAd> current) {
        NativeAd first = current.get();
        first.request.listener.onError(first, new AdError("No network"));
        NativeAd retry = current.get();
        assertNotSame(first, retry);
        retry.request.listener.onError(retry, new AdError("No network"));
        assertSame(retry, current.get());
    }

    private void assertNativeAd(ViewGroup container, String title, String callToAction) {
        // The inflated ad view is the container's first child; its sponsored label is fixed text,
        // and its ad choices slot holds an AdOptionsView.
        View adView = container.getChildAt(0);
        assertEquals(title, ((TextView) adView.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Body", ((TextView) adView.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Social", ((TextView) adView.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Sponsored", ((TextView) adView.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        TextView button = adView.findViewById(R.id.native_ad_call_to_action);
        // INVISIBLE keeps the button's space when there is no call-to-action.
        assertEquals(callToAction == null ? View.INVISIBLE : View.VISIBLE, button.getVisibility());
        ViewGroup adChoices = adView.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);
    }
}
