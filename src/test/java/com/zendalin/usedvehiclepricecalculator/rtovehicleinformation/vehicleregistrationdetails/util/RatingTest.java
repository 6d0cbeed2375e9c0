/*
 * Exercises RatingPreferences and FeedbackDialogBuilder. RatingPreferences decides, from the
 * stored first-launch time, launch count and never flag, whether the rating prompt may show.
 * FeedbackDialogBuilder counts a launch on each show call, builds the rating dialog with rate,
 * not-now and never buttons, and opens an improve dialog for low ratings. Both classes share the
 * rtoinfo.prefs file. The tests write its keys directly to backdate the first launch and to set
 * the launch count, then read the keys back to check the answers.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.RatingBar;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.MainActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/** When the rating dialog may show, and its rate, improve, not-now and never answers. */
@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        // This is the file the classes under test read and write, so the tests can set and inspect
        // its keys directly.
        prefs = activity.getSharedPreferences("rtoinfo.prefs", Context.MODE_PRIVATE);
    }

    /**
     * The instance is created before the edit, so anything it stores when created is overwritten
     * by the backdated first-launch time and the launch count written below.
     */
    private void launchedDaysAgo(int days, long launches) {
        new RatingPreferences(activity);
        prefs.edit().putLong("rtoinfo.days", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days))
                .putLong("rtoinfo.launches", launches).commit();
    }

    @Test
    public void canShowRatingNeedsTheWaitTheLaunchCountOnTheIntervalAndNoNever() {
        RatingPreferences preferences = new RatingPreferences(activity);
        // A fresh file fails. At 4 days with a 3-day wait, 5 and 7 launches pass while 6 fails, so
        // counts past the minimum of 5 must land on the interval of 2. At 2 days the wait is not
        // met.
        assertFalse(preferences.canShowRating(0, TimeUnit.DAYS, 3, 5, 2));
        launchedDaysAgo(4, 5);
        assertTrue(preferences.canShowRating(0, TimeUnit.DAYS, 3, 5, 2));
        launchedDaysAgo(4, 6);
        assertFalse(preferences.canShowRating(0, TimeUnit.DAYS, 3, 5, 2));
        launchedDaysAgo(4, 7);
        assertTrue(preferences.canShowRating(0, TimeUnit.DAYS, 3, 5, 2));
        launchedDaysAgo(2, 7);
        assertFalse(preferences.canShowRating(0, TimeUnit.DAYS, 3, 5, 2));
        // When the unit is null, the first argument is the number of days to wait: 1 day passes
        // after 2 days.
        assertTrue("without a unit the days count", preferences.canShowRating(1, null, 0, 5, 2));
        // Once never is stored, the answer is false whatever the counts.
        preferences.neverShowAgain();
        assertFalse(preferences.canShowRating(1, null, 0, 5, 2));
    }

    @Test
    public void showCountsEveryLaunchAndShowsOnlyWhenAllowed() {
        launchedDaysAgo(4, 4);
        FeedbackDialogBuilder builder = new FeedbackDialogBuilder(activity, "com.example.app");
        builder.useFeedbackDefaults();
        // The first call raises the count from 4 to 5 and shows nothing. The second raises it to 6
        // and shows the dialog.
        assertFalse(builder.show(false));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(builder.show(false));
        assertEquals(6, prefs.getLong("rtoinfo.launches", 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    private AlertDialog ratingDialog(float stars) {
        // Sets a four-star minimum, the improve mail address, a two-day interval and one launch.
        // show(true) is relied on to display the dialog although no launch history was written.
        new FeedbackDialogBuilder(activity, "com.example.app").useFeedbackDefaults().setMinRating(4)
                .setImproveOption("feedback@mail.example").setInterval(TimeUnit.DAYS, 2L).setMinLaunches(1).show(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
        return dialog;
    }

    @Test
    public void aHighRatingOpensTheStorePageAndNeverAsksAgain() {
        // Five stars meets the minimum of four, so the store page opens and the show flag is set
        // to false.
        ratingDialog(5).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.app", store.getDataString());
        // rtoinfo.show is the flag that allows asking again; false means never ask.
        assertFalse(prefs.getBoolean("rtoinfo.show", true));
    }

    @Test
    public void aLowRatingOffersTheImproveDialogAndItsMail() {
        // Two stars is below the minimum, so the improve dialog opens instead of the store.
        AlertDialog rating = ratingDialog(2);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog improve = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.star_title_improve_app), shadowOf(improve).getTitle().toString());
        improve.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void notNowKeepsAskingAndNeverStops() {
        // The neutral button (not now) keeps rtoinfo.show true; the negative button (never) sets
        // it to false.
        ratingDialog(3).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("rtoinfo.show", true));
        ratingDialog(3).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("rtoinfo.show", true));
    }
}
