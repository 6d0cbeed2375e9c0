/*
 * Stores rating-prompt state in the "rtoinfo.prefs" preferences file: the first-launch time, a
 * launch counter and a show flag. canShowRating checks them against the caller's thresholds. Here
 * only incrementLaunches writes the counter and only neverShowAgain writes the flag.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

class RatingPreferences {

    private final Context context;

    /**
     * Because the first launch is recorded here, any construction starts the wait clock, even one
     * made only to increment the counter.
     */
    RatingPreferences(Context context) {
        this.context = context;
        saveFirstLaunchIfNeeded();
    }

    @Deprecated
    private boolean isDaysElapsed(int maxDays) {
        SharedPreferences preferences = context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE);
        long firstLaunch = preferences.getLong("rtoinfo.days", -1);
        return firstLaunch != -1 && System.currentTimeMillis() >= firstLaunch + (maxDays * 24 * 60 * 60 * 1000L);
    }

    private boolean shouldShow() {
        return context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE)
                .getBoolean("rtoinfo.show", true);
    }

    private boolean isTimeElapsed(TimeUnit timeUnit, long timeValue) {
        SharedPreferences preferences = context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE);
        long firstLaunch = preferences.getLong("rtoinfo.days", -1);
        // Example: 3 DAYS converts to 259,200,000 ms, so with a first launch at t the prompt is
        // allowed from t plus that amount.
        return firstLaunch != -1 && System.currentTimeMillis() >= firstLaunch + TimeUnit.MILLISECONDS.convert(timeValue, timeUnit);
    }

    private boolean isLaunchCountMet(int minLaunches, int launchInterval) {
        SharedPreferences preferences = context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE);
        long launches = preferences.getLong("rtoinfo.launches", 0);
        // Example with a minimum of 5 and an interval of 2: counts 5 and 7 pass, while 4 and 6
        // fail.
        return launches >= minLaunches && (launches - minLaunches) % launchInterval == 0;
    }

    private void saveFirstLaunchIfNeeded() {
        SharedPreferences preferences = context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE);
        if (preferences.getLong("rtoinfo.days", -1) == -1) {
            preferences.edit().putLong("rtoinfo.days", System.currentTimeMillis()).apply();
        }
    }

    /**
     * The && chain stops at the first false condition, so the show flag is read last.
     */
    boolean canShowRating(int daysAfterFirstLaunch, TimeUnit timeUnit, long timeValue, int minLaunches, int launchInterval) {
        if (timeUnit != null) {
            return isTimeElapsed(timeUnit, timeValue) && isLaunchCountMet(minLaunches, launchInterval) && shouldShow();
        } else {
            return isDaysElapsed(daysAfterFirstLaunch) && isLaunchCountMet(minLaunches, launchInterval) && shouldShow();
        }
    }

    void neverShowAgain() {
        context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE).edit().putBoolean("rtoinfo.show", false).apply();
    }

    void incrementLaunches() {
        long launches = context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE).getLong("rtoinfo.launches", 0);
        context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE).edit().putLong("rtoinfo.launches", launches + 1).apply();
    }
}
