/*
 * Adds a minimum star rating and an optional improve path to the rating-dialog settings.
 * createBuilder turns these settings into a RatingAlertBuilder when the base class shows the
 * dialog. Callers chain the setters or useFeedbackDefaults before calling show.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.content.Context;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

public class FeedbackDialogBuilder extends RatingDialogBuilder {

    /**
     * Zero means unset. createBuilder then leaves RatingAlertBuilder's own value in place, which
     * is also zero.
     */
    private int minRating;
    private String improveOption;
    /**
     * Nothing here changes this, so createBuilder always adds the star view.
     */
    private boolean showRatingBar = true;
    /**
     * No setter here assigns these four fields, so they stay null and RatingAlertBuilder keeps the
     * improve texts it loads from resources.
     */
    private String improveCancelButton;
    private String improveMailButton;
    private String improveMessage;
    private String improveTitle;

    public FeedbackDialogBuilder(Context context, String packageName) {
        super(context, packageName);
    }

    /**
     * Copies only the settings that are set, so a null button text leaves that button out
     * entirely. If anything throws, a bare builder with no title, buttons or rating view is
     * returned instead, so showDialog still gets a builder.
     */
    @Override
    protected RatingAlertBuilder createBuilder() {
        try {
            RatingAlertBuilder builder = new RatingAlertBuilder(context);
            builder.setPackageName(packageName);
            if (title != null) {
                builder.setTitle(title);
            }
            if (message != null) {
                builder.setMessage(message);
            }
            if (rateButtonText != null) {
                builder.addPositiveButton(rateButtonText);
            }
            if (notNowButtonText != null) {
                builder.addNeutralButton(notNowButtonText);
            }
            if (neverButtonText != null) {
                builder.addNegativeButton(neverButtonText);
            }
            if (minRating != 0) {
                builder.setMinRating(minRating);
            }
            if (showRatingBar) {
                builder.addRatingView();
            }
            if (improveOption != null) {
                builder.setImproveOption(improveOption);
            }
            if (improveTitle != null) {
                builder.setImproveTitle(improveTitle);
            }
            if (improveMessage != null) {
                builder.setImproveMessage(improveMessage);
            }
            if (improveMailButton != null) {
                builder.setImproveMailButton(improveMailButton);
            }
            if (improveCancelButton != null) {
                builder.setImproveCancelButton(improveCancelButton);
            }
            builder.setCancelable(cancelable);
            return builder;
        } catch (Exception e) {
            e.printStackTrace();
            return new RatingAlertBuilder(context);
        }
    }

    public FeedbackDialogBuilder setImproveOption(String improveOption) {
        this.improveOption = improveOption;
        return this;
    }

    public FeedbackDialogBuilder setMinRating(int minRating) {
        this.minRating = minRating;
        return this;
    }

    /**
     * Starts from the base defaults for interval, launch counts and cancelable, then replaces the
     * texts with the star-specific strings. A rating of 3 or more counts as positive.
     */
    public FeedbackDialogBuilder useFeedbackDefaults() {
        super.useDefaults();
        setTitle(context.getString(R.string.star_title));
        setMessage(context.getString(R.string.star_message));
        setRateButtonText(context.getString(R.string.star_rate_button_text));
        setNotNowButtonText(context.getString(R.string.star_not_now_button_text));
        setNeverButtonText(context.getString(R.string.star_never_button_text));
        setMinRating(3);
        return this;
    }
}
