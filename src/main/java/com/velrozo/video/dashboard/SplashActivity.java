/*
 * Shows a fullscreen splash, starts the Unity Ads SDK, and after one second either shows a
 * placement ad or opens MainActivity at once. When the ad is shown, the nested listener opens
 * MainActivity once it finishes, so both paths end in the same startActivity and finish pair.
 */
package com.velrozo.video.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.velrozo.video.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class SplashActivity extends AppCompatActivity {

    public Handler handler = new Handler();
    /**
     * One instance is kept so onDestroy removes the same listener that onCreate added.
     */
    public UnityListener unityListener = new UnityListener();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        UnityAds.addListener(unityListener);
        UnityAds.initialize(this, getString(R.string.unityGameID));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked only once, when the 1000 ms delay elapses; an ad that
                // becomes ready later is never shown.
                if (UnityAds.isReady(getString(R.string.surfacingId))) {
                    UnityAds.show(SplashActivity.this, getString(R.string.surfacingId));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }, 1000);
    }

    @Override public void onDestroy() {
        // The ad SDK and the handler outlive this screen; neither may open MainActivity from it.
        UnityAds.removeListener(unityListener);
        // A null token removes every pending callback and message, including the one-second
        // Runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public class UnityListener implements IUnityAdsListener {

        @SuppressLint("WrongConstant")
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            // Runs for any finish state, including skipped or errored ads, because result is never
            // read.
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        }

        @Override
        public void onUnityAdsReady(String surfacingId) {
        }

        @Override
        public void onUnityAdsStart(String surfacingId) {
        }
    }
}
