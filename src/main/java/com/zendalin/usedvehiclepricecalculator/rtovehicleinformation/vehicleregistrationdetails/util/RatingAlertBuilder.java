/*
 * Builds the rating prompt as a standard alert dialog with up to three buttons, an optional star
 * bar and a follow-up dialog that offers to send feedback by email. The rate button's listener
 * reads the star bar when there is one. A rating at or above minRating opens the store page; a
 * lower one shows the improve dialog if improveOption is set. The rate and never buttons both
 * write the never-show flag through RatingPreferences. The not-now button changes nothing, so the
 * prompt can return on a later launch.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

import java.util.List;

class RatingAlertBuilder extends AlertDialog.Builder {

    private final Context context;
    private String packageName;
    private String improveCancelButton;
    private String improveMailButton;
    private String improveMessage;
    private String improveTitle;
    private RatingBar ratingBar;
    /**
     * Defaults to zero, so while the star bar is shown any rating, even none, passes the threshold
     * until setMinRating is called.
     */
    private int minRating;
    /**
     * Only whether this is null matters. When it is null, low ratings get no follow-up dialog, and
     * its text is never displayed.
     */
    private String improveOption;

    /**
     * Loads default improve-dialog texts from resources so the follow-up dialog has wording even
     * when no setter is called.
     */
    RatingAlertBuilder(Context context) {
        super(context);
        this.context = context;
        improveTitle = context.getString(R.string.star_title_improve_app);
        improveMessage = context.getString(R.string.star_message_improve_app);
        improveMailButton = context.getString(R.string.star_mail_improve_app);
        improveCancelButton = context.getString(R.string.star_cancel_improve_app);
    }


    void setImproveOption(String improveOption) {
        this.improveOption = improveOption;
    }


    void setImproveCancelButton(String improveCancelButton) {
        this.improveCancelButton = improveCancelButton;
    }


    void setImproveMailButton(String improveMailButton) {
        this.improveMailButton = improveMailButton;
    }


    void setImproveMessage(String improveMessage) {
        this.improveMessage = improveMessage;
    }

    void setImproveTitle(String improveTitle) {
        this.improveTitle = improveTitle;
    }

    void setMinRating(int minRating) {
        this.minRating = minRating;
    }

    void addNegativeButton(String neverButtonText) {
        setNegativeButton(neverButtonText, (dialogInterface, i) -> dismissPermanently(dialogInterface, i));
    }

    private void dismissPermanently(DialogInterface dialogInterface, int i) {
        RatingPreferences preferences = new RatingPreferences(context);
        preferences.neverShowAgain();
    }

    /**
     * The dialog still closes on click, because alert buttons dismiss it after their listener
     * runs. No preference is written, so the prompt may appear again later.
     */
    void addNeutralButton(String notNowButtonText) {
        setNeutralButton(notNowButtonText, (dialogInterface, i) -> doNothing(dialogInterface, i));
    }

    private static void doNothing(DialogInterface dialogInterface, int i) {
        //do nothing
    }

    void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    void addPositiveButton(String rateButtonText) {
        setPositiveButton(rateButtonText, new RatingClickListener());
    }

    /**
     * Inflated without a parent because the dialog supplies the container. ratingBar stays null
     * unless this runs, and a null ratingBar makes onClick open the store directly.
     */
    void addRatingView() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_with_stars, null);
        ratingBar = view.findViewById(R.id.ratingBar);
        setView(view);
    }

    private class RatingClickListener implements DialogInterface.OnClickListener
    {

        private void onImproveClick(DialogInterface dialogInterface, int i) {
            sendFeedbackEmail();
        }

        /**
         * Sends a plain-text send intent to the feedback address. If several apps can handle it,
         * the last match whose package ends in ".gm" or whose activity name mentions gmail is
         * targeted directly. Otherwise the system's default handler or chooser decides.
         */
        private void sendFeedbackEmail() {
            String email = "feedback@mail.example";
            Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});

            final PackageManager pm = context.getPackageManager();
            final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo best = null;
            // Prefer the Gmail app when it is installed
            for (final ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                    best = info;
                }
            }
            if (best != null) {
                emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
            }
            try {
                context.startActivity(emailIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            try
            {
                if (ratingBar != null) {
                    float rating = ratingBar.getRating();
                    // Example with minRating 3: 4 stars saves isRated and opens the store. 2.5
                    // stars shows the feedback dialog when improveOption is set, and does nothing
                    // more when it is null.
                    if (rating >= minRating) {
                        context.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE).edit()
                                .putBoolean("isRated", true).apply();
                        openPlayStore(packageName);
                    } else if (improveOption != null) {
                        new AlertDialog.Builder(context)
                                .setTitle(improveTitle)
                                .setMessage(improveMessage)
                                .setPositiveButton(improveMailButton, (dialog, which) -> onImproveClick(dialog, which))
                                .setNegativeButton(improveCancelButton, (dialog, which) -> doNothing(dialog, which))
                                .show();

                    }
                } else {
                    openPlayStore(packageName);
                }
                // Reached after every branch above unless an earlier step threw, so even a low
                // rating stops future prompts.
                RatingPreferences preferences = new RatingPreferences(context);
                preferences.neverShowAgain();


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only a missing handler is caught here. Any other exception reaches onClick's catch,
         * which then skips neverShowAgain.
         */
        private void openPlayStore(String packageName) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                anfe.printStackTrace();
            }
        }
    }

}
