/*
 * Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls, with no
 * network. A load with a unit id delivers an ad on the main looper; an empty id delivers a load
 * error.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
