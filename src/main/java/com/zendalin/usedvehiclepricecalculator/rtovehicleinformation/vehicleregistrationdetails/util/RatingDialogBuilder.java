/*
 * Holds the timing, launch-count and text settings for a rating prompt, and on each show call
 * decides whether to display it. It relies on RatingPreferences for the stored first-launch time,
 * launch count and never-show flag. The dialog itself comes from createBuilder, which a subclass
 * must supply; the base version only throws, and showDialog catches that.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.AlertDialog;
import android.content.Context;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

import java.util.concurrent.TimeUnit;

public class RatingDialogBuilder {

    final String packageName;
    final Context context;
    boolean cancelable;
    String title;
    String message;
    String rateButtonText;
    String notNowButtonText;
    String neverButtonText;
    TimeUnit timeUnit;
    long timeValue;
    int minLaunches;
    /**
     * Used only when timeUnit is null. No setter assigns it, so it stays 0.
     */
    int days;
    /**
     * Must not be 0: the launch check takes the count modulo this value, and a zero divisor throws
     * ArithmeticException, which show catches and turns into false.
     */
    int launchInterval = 1;

    RatingDialogBuilder(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /**
     * forceToShowDialog skips every condition, including the never-show flag. Either way the
     * launch count goes up by one after the check, so the check sees only the launches before the
     * current one.
     */
    public boolean show(boolean forceToShowDialog) {
        try {
            RatingPreferences ratingPreferences = new RatingPreferences(context);
            if (forceToShowDialog || ratingPreferences.canShowRating(days, timeUnit, timeValue, minLaunches, launchInterval)) {
                showDialog();
                ratingPreferences.incrementLaunches();
                return true;
            } else {
                ratingPreferences.incrementLaunches();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public RatingDialogBuilder setNeverButtonText(String neverButtonText) {
        this.neverButtonText = neverButtonText;
        return this;
    }

    void setNotNowButtonText(String notNowButtonText) {
        this.notNowButtonText = notNowButtonText;
    }

    void setRateButtonText(String rateButtonText) {
        this.rateButtonText = rateButtonText;
    }

    void showDialog() {
        try {
            AlertDialog.Builder builder = createBuilder();
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Subclasses supply the actual dialog builder.
    protected RatingAlertBuilder createBuilder() {
        throw null;
    }

    /**
     * Example: three days, a minimum of 5 and an interval of 2. Once three days have passed since
     * the first launch, the prompt may appear at stored counts 5, 7, 9 and so on, until a button
     * sets the never-show flag.
     */
    public RatingDialogBuilder useDefaults() {
        setInterval(AppConfig.timeUnit, 3);
        setMinLaunches(5);
        setTitle(context.getString(R.string.default_title));
        setMessage(context.getString(R.string.default_message));
        setRateButtonText(context.getString(R.string.default_rate_button_text));
        setNotNowButtonText(context.getString(R.string.default_not_now_button_text));
        setNeverButtonText(context.getString(R.string.default_never_button_text));
        setLaunchInterval(2);
        setCancelable(true);
        return this;
    }

    public RatingDialogBuilder setInterval(TimeUnit timeUnit, long timeValue) {
        this.timeUnit = timeUnit;
        this.timeValue = timeValue;
        return this;
    }

    public RatingDialogBuilder setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    void setLaunchInterval(int launchInterval) {
        this.launchInterval = launchInterval;
    }

    void setTitle(String title) {
        this.title = title;
    }
}
