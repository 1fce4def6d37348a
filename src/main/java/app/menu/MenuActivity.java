/*
 * Activity that puts an interstitial ad in front of menu actions. A caller sets menuAction, plus
 * the album or video fields for some actions, then calls showInterstitialAd. That either shows a
 * loaded interstitial or runs openMenuAction at once. When the interstitial is dismissed, its
 * listener runs the same action and loads a fresh ad, so the action is reached whether or not an
 * ad was shown. loadBannerAd fills a given container and retries once per container,
 * acquireClickLock guards against repeated taps for 2.5 seconds, and permission results set a
 * denied flag for other code to read.
 */
package app.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.velrozo.video.R;
import com.velrozo.video.dashboard.AlbumActivity;
import com.velrozo.video.dashboard.ImageListActivity;
import com.velrozo.video.dashboard.VideoPlayerActivity;

import java.io.Serializable;

public class MenuActivity extends AppCompatActivity {

    /**
     * Sent as the list extra to the player by SUB_VIDEO_LIST, with videoPosition as the start
     * position; both must be set before that action runs.
     */
    public Serializable videoList ;
    public int videoPosition;
    /**
     * albumName and albumId are read only by IMAGE_LIST_ACTIVITY, which sends them as the name and
     * id extras.
     */
    public String albumName;
    public String albumId;

    /**
     * Holds only the newest banner, because each loadBannerAd call, retries included, replaces it;
     * onDestroy releases this one.
     */
    public AdView adView ;

    public InterstitialAd interstitialAd;

    /**
     * Must be set before showInterstitialAd, because the dismiss callback reads it later, once the
     * ad closes.
     */
    public MenuAction menuAction;

    public boolean clickLocked = false;

    /**
     * Set by onRequestPermissionsResult and never cleared in this class.
     */
    public boolean permissionDenied = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts here so an ad may be ready by the first menu tap; until then
        // showInterstitialAd runs the action directly.
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // The ads hold this activity as their context, so they are released with it.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Flags a permission that is still not granted and whose rationale may no longer be shown
        for (String permission : permissions) {
            // Before API 23 the rationale check is unavailable and counts as passed. The grant
            // state comes from checkSelfPermission, not from grantResults.
            if ((Build.VERSION.SDK_INT >= 23 ? !shouldShowRequestPermissionRationale(permission) : true)
                    && ContextCompat.checkSelfPermission(this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                this.permissionDenied = true;
            }
        }
    }

    public void showInterstitialAd(){
        // When an ad is shown, the action runs later from onInterstitialDismissed instead of here,
        // so it runs once either way.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }else openMenuAction();
    }

    /**
     * Returns true and locks for 2500 ms when unlocked, and false while a lock is held. Example:
     * taps at 0 ms and 1000 ms give true then false, and a tap at 2600 ms gives true again.
     */
    public boolean acquireClickLock() {
        if (this.clickLocked) {
            return false;
        }
        this.clickLocked = true;
        // A Handler built without a looper binds to the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MenuActivity.this.clickLocked = false;
            }
        }, 2500);
        return true;
    }

    /**
     * Container visibility follows the load result: hidden on error, shown once loaded. A failed
     * banner leaves the container, and each container asks once more after an error.
     */
    public void loadBannerAd(final LinearLayout adContainer){
        adView = new AdView(this, getString(R.string.FACEBOOK_BANNER_AD_ID), AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        adContainer.addView(adView);
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Hiding the container first keeps it from showing empty while the retry loads.
                adContainer.setVisibility(View.GONE);
                adContainer.removeView((View) ad);
                ad.destroy();
                // A second failure in the same container stops here, leaving the container hidden
                // and without a banner.
                if (!firstAdError(adContainer)) {
                    return;
                }
                loadBannerAd(adContainer);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * True at a container's first failed ad only, so that each ad container asks once more after
     * an error and no further; the container's tag marks that it has asked.
     */
    public boolean firstAdError(View adContainer) {
        // Any non-null tag counts as already asked, so a container tagged elsewhere never gets a
        // retry.
        if (adContainer.getTag() != null) {
            return false;
        }
        adContainer.setTag(Boolean.TRUE);
        return true;
    }

    public void openMenuAction(){
        // menuAction must be set, since switching on a null enum throws a NullPointerException.
        switch (menuAction){
            case VIDEO_SELECTION:
                Intent intent = new Intent(this, AlbumActivity.class);
                startActivity(intent);
                break;
            case SHARE_APP:
                try {
                    String shareBody = "https://play.google.com/store/apps/details?id=" + "com.velrozo.video";
                    // Sends a plain-text store link through the system chooser; any exception is
                    // caught and nothing is shown to the user.
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nCreate your Name Shadow Art from below link : " + shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch (Exception e) { }

                break;
            case RATE:
                // Opens this package's store page; a toast replaces it when no app handles the
                // market scheme.
                String link = "market://details?id="+getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case MORE_APPS:
                try {
                    // This case and POLICY both fall back to a toast on ActivityNotFoundException.
                    Intent I = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                    startActivity(I);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;
            case POLICY:
                try {
                    Intent I = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing"));
                    startActivity(I);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "unable to find browser app", Toast.LENGTH_LONG).show();
                }
                break;
            // Passes only position 0, unlike IMAGE_LIST_ACTIVITY, which passes the album id and
            // name.
            case OPEN_VIDEO:
                intent = new Intent(this, ImageListActivity.class);
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case IMAGE_LIST_ACTIVITY:
                intent = new Intent(this, ImageListActivity.class);
                intent.putExtra("id", albumId);
                intent.putExtra("name", albumName);
                startActivity(intent);
                break;
            case SUB_VIDEO_LIST:
                // As the last case it needs no break; the player receives the list and start
                // position set on this activity.
                intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("list", videoList);
                intent.putExtra("position", videoPosition);
                startActivity(intent);
        }
    }

    public enum MenuAction {
        VIDEO_SELECTION,
        SHARE_APP,
        RATE,
        MORE_APPS,
        POLICY,
        OPEN_VIDEO,
        IMAGE_LIST_ACTIVITY,
        SUB_VIDEO_LIST,
    }
    public final String tag = MenuActivity.class.getSimpleName();

    /**
     * Builds a new interstitial on every call, destroying and replacing the previous one. onError
     * only logs, so showInterstitialAd then falls back to running the action directly.
     */
    public void loadInterstitialAd(){
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.FACEBOOK_INTERSTITIAL_AD_ID));
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
                // The action runs only after the ad closes. A fresh ad is then requested so the
                // next tap can show one, which destroys the ad just shown.
                openMenuAction();
                loadInterstitialAd();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        };
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }
}
