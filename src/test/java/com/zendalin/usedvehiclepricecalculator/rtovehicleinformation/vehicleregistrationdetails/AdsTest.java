package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;


import com.google.android.gms.ads.AdView;
import com.google.gson.JsonPrimitive;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AdManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The interstitial rotation, banners, native ads and the app-open ad. */
public class AdsTest extends AppTestBase {

    /**
     * Row 0 of the home screen's top list is the navigation the counter tests use.
     */
    private static void tapFirstType(MainActivity home) {
        tap(home.findViewById(R.id.rcTopList), 0);
    }

    /**
     * Recognizes the interstitial path by the latest dialog being a ProgressDialog with this exact
     * message; a dialog opened afterwards would hide it.
     */
    private static boolean adLoadingShown() {
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && "Please Wait...".equals(shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void aNavigationOnTheAdCountShowsTheInterstitialThenOpensTheScreen() {
        MainActivity home = follow(startApp(), MainActivity.class);
        for (int i = 0; i < 4; i++) {
            AdManager.getInstance().incrementCounter();
        }
        tapFirstType(home);
        assertTrue(adLoadingShown());
        assertNull("the screen waits for the ad to close", shadowOf(home).peekNextStartedActivity());
        // awaitNext keeps running the looper until the ad closes and the next screen starts.
        awaitNext(home, VehicleDetailOptionsActivity.class);
    }

    @Test
    public void theFirstCountThatDividesTheCounterPicksTheNetwork() {
        // only the Adx interstitial can load; count 6 is a multiple of both 2 (AdMob) and 3 (Adx)
        server.configOverrides.put("amb_inter_id", new JsonPrimitive(""));
        server.configOverrides.put("ad_mob_count", new JsonPrimitive(2));
        server.configOverrides.put("adx_count", new JsonPrimitive(3));
        MainActivity home = follow(startApp(), MainActivity.class);
        // Five increments and the tap make count 6; AdMob's turn comes first and its id is empty,
        // so no dialog appears and the screen opens at once.
        for (int i = 0; i < 5; i++) {
            AdManager.getInstance().incrementCounter();
        }
        tapFirstType(home);
        assertFalse("AdMob's turn, and it has no ad", adLoadingShown());
        follow(home, VehicleDetailOptionsActivity.class);
        // Two more increments and the tap give 9, a multiple of 3 but not of 2, so Adx takes the
        // turn and its ad loads.
        for (int i = 0; i < 2; i++) {
            AdManager.getInstance().incrementCounter();
        }
        tapFirstType(home);
        assertTrue("count 9 is Adx's turn", adLoadingShown());
    }

    @Test
    public void aBackPressOnTheAdCountShowsTheInterstitialThenFinishes() {
        HowToUseActivity help = openAfterStart(HowToUseActivity.class, null);
        // The same four increments as the first test leave the back press on an ad count.
        for (int i = 0; i < 4; i++) {
            AdManager.getInstance().incrementCounter();
        }
        help.onBackPressed();
        // Not finishing yet shows the press was held back for the ad.
        assertFalse(help.isFinishing());
        waitFor("the ad to close", help::isFinishing);
    }

    @Test
    public void bannersLandInTheirContainers() {
        SelectVehicleTypeActivity types = openAfterStart(SelectVehicleTypeActivity.class, null);
        FrameLayout banner = types.findViewById(R.id.ad_view);
        // Banners load asynchronously, so the frame gets its child only after the looper runs.
        waitFor("the banner", () -> banner.getChildCount() > 0);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // AdSize.SMART_BANNER reports width -1, so a positive width shows a width-fitted size was
        // used instead.
        assertTrue(((AdView) banner.getChildAt(0)).getAdSize().getWidth() > 0);
    }

    @Test
    public void aCachedInterstitialThatCannotShowStillLeadsOn() {
        follow(startApp(), MainActivity.class);
        // Built by hand rather than through follow so the test holds the controller and can pause
        // and stop the screen.
        ActivityController<HowToUseActivity> controller = Robolectric.buildActivity(HowToUseActivity.class).setup();
        HowToUseActivity help = controller.get();
        // the user has left the app, so the ad cannot show
        controller.pause().stop();
        Intent next = new Intent(help, SelectFuelPriceCityActivity.class);
        AdManager.getInstance().showAmbInterstitialThenStart(help, next, false);
        // The loading dialog still appears for the cached ad, and the next screen starts though
        // the ad cannot show.
        assertTrue("the AdMob ad was cached", adLoadingShown());
        assertEquals(next, shadowOf(help).getNextStartedActivity());
        // The Adx path likewise finishes the screen without showing an ad.
        AdManager.getInstance().showAdxInterstitialThenFinish(help);
        assertTrue(help.isFinishing());
    }

    @Test
    public void theThirdNativeSlotAsksWithItsOwnUnit() {
        // With abbnrHome at "3" the home slot should ask with adx2_native_id; emptying only that
        // id makes the load fail, so the slot hiding shows that unit was asked.
        server.configOverrides.put("abbnrHome", new JsonPrimitive("3"));
        server.configOverrides.put("adx2_native_id", new JsonPrimitive(""));
        MainActivity home = follow(startApp(), MainActivity.class);
        FrameLayout slot = home.findViewById(R.id.ad_container);
        waitFor("the failed load", () -> slot.getVisibility() == View.GONE);
    }

    @Test
    public void anEmptyNativeIdHidesTheAdSlot() {
        // Emptying amb_native_id makes the home slot's load fail; it goes GONE with no child
        // added.
        server.configOverrides.put("amb_native_id", new JsonPrimitive(""));
        MainActivity home = follow(startApp(), MainActivity.class);
        FrameLayout slot = home.findViewById(R.id.ad_container);
        waitFor("the failed load", () -> slot.getVisibility() == View.GONE);
        assertEquals(0, slot.getChildCount());
    }
}
