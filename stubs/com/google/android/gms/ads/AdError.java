/*
 * Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls, with no
 * network. A load with a unit id delivers an ad on the main looper; an empty id delivers a load
 * error.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
