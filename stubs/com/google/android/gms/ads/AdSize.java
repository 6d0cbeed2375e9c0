/*
 * Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls, with no
 * network. A load with a unit id delivers an ad on the main looper; an empty id delivers a load
 * error.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** Asks for a banner as wide as its container; AdManager swaps it for the adaptive size. */
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A banner of the given width in dp, about a seventh as high, at least 50 dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.max(50, width / 7));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
