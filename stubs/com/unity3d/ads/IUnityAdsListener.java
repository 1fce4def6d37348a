/*
 * Stand-in for the Unity Ads SDK, which no registry here serves and which fetches its ads from
 * Unity's servers. No ad is ready unless a test's own call makes one ready.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
