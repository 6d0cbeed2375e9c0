/*
 * Stand-in for the ad SDK, which is not rebuilt here: only the members the app calls, with no
 * network. A load with a unit id delivers an ad on the main looper; an empty id delivers a load
 * error.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** What the stand-in's ads share: main-looper delivery, the unit-id rule and the show sequence. */
public final class AdStandIn {
    /** The app's started activities, followed from MobileAds.initialize on. */
    private static final Set<Activity> STARTED = Collections.newSetFromMap(new WeakHashMap<>());
    private static boolean following;

    private AdStandIn() {
    }

    static void track(Application application) {
        STARTED.clear();
        following = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                STARTED.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                STARTED.remove(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean hasUnit(String adUnitId) {
        return adUnitId != null && !adUnitId.isEmpty();
    }

    public static LoadAdError noFill(String adUnitId) {
        return new LoadAdError(3, "No ad unit id: '" + adUnitId + "'");
    }

    /**
     * A full-screen ad reports shown at once and dismissed once the main looper runs again. On an
     * activity that is finishing or not started, or with no activity while none of the app's is
     * started, it reports a failure to show instead, as the SDK does for an app that is not in the
     * foreground.
     */
    public static void show(Activity activity, FullScreenContentCallback callback) {
        if (callback == null) {
            return;
        }
        boolean foreground = !following || (activity == null ? !STARTED.isEmpty() : STARTED.contains(activity));
        if (!foreground || activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            callback.onAdFailedToShowFullScreenContent(new AdError(3, "The app is not in the foreground."));
            return;
        }
        callback.onAdShowedFullScreenContent();
        post(callback::onAdDismissedFullScreenContent);
    }
}
