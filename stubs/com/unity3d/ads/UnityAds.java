/*
 * Stand-in for the Unity Ads SDK, which no registry here serves and which fetches its ads from
 * Unity's servers. No ad is ready unless a test's own call makes one ready.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    /**
     * Only two of the real SDK's error kinds are kept here, and this stub never reports either.
     */
    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    public static final List<IUnityAdsListener> listeners = new ArrayList<>();
    public static final Set<String> readyPlacements = new HashSet<>();
    public static String gameId;
    public static String showingPlacement;

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    /** A fresh start of the SDK: nothing is ready or showing yet. */
    public static void initialize(Context context, String gameId) {
        UnityAds.gameId = gameId;
        readyPlacements.clear();
        showingPlacement = null;
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /**
     * This starts the placement even when it is not ready or the SDK was never initialized, where
     * the real SDK reports a show error instead.
     */
    public static void show(Activity activity, String placementId) {
        readyPlacements.remove(placementId);
        showingPlacement = placementId;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsStart(placementId);
        }
    }

    /** A test's own call: an ad for the placement has arrived. */
    public static void makeReady(String placementId) {
        readyPlacements.add(placementId);
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsReady(placementId);
        }
    }

    /** A test's own call: the ad that is showing ends in the given state. */
    public static void finishShowing(FinishState result) {
        String placementId = showingPlacement;
        showingPlacement = null;
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsFinish(placementId, result);
        }
    }
}
