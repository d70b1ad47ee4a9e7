package com.dallelin.saxvideoplayerallformat.AdsWithAdmobNative;

/**
 * purpose : called when an interstitial ad is closed (or none could be shown), so the caller can go on
 */
public interface onInterstitialAdsClose {
    void onAdsClose();
}
