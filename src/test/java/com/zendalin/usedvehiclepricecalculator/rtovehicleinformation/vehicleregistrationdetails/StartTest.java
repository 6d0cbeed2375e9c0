/*
 * Starts the app from the splash screen under each configuration path and checks that each one
 * ends on the home screen. The paths are the plain one, the app-open ad path ("1"), the
 * interstitial path ("2"), those two again with the splash never resumed, and a failed
 * configuration request. On the plain path the fetched configuration stays in
 * AppConfig.responseModel, and home loads fuel prices for the default city. With no network the
 * splash only shows a toast and starts nothing.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The splash fetches the configuration and opens the home screen on every path. */
public class StartTest extends AppTestBase {

    @Test
    public void splashFetchesConfigurationAndHomeShowsFuelPrices() {
        Activity splash = startApp();
        assertNotNull(AppConfig.responseModel);
        MainActivity home = follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        TextView petrol = home.findViewById(R.id.txtFuelPricePetrol);
        // Fuel prices come from a later request, so the test waits for the text before checking
        // it.
        waitFor("fuel prices", () -> petrol.getText().length() > 0);
        assertEquals("\u20b9 103.44", petrol.getText().toString());
        assertEquals("Maharashtra, Mumbai", ((TextView) home.findViewById(R.id.txtStateName)).getText().toString());
    }

    @Test
    public void appOpenAdPathEndsOnHome() {
        server.configOverrides.put("show_amb_load", new JsonPrimitive("1"));
        follow(startApp(), MainActivity.class);
    }

    @Test
    public void interstitialPathEndsOnHome() {
        server.configOverrides.put("show_amb_load", new JsonPrimitive("2"));
        follow(startApp(), MainActivity.class);
    }

    /** The user switches away as the app launches, so its ad cannot show; home still opens. */
    private void leaveTheSplashOnPath(String showAmbLoad) {
        server.configOverrides.put("show_amb_load", new JsonPrimitive(showAmbLoad));
        // Only create() runs, so the splash is never started or resumed. That keeps the ad from
        // showing, and the flow must still reach home.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create();
        waitFor("the splash to open the next screen", () -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        follow(splash.get(), MainActivity.class);
    }

    @Test
    public void anAppOpenAdThatCannotShowStillEndsOnHome() {
        leaveTheSplashOnPath("1");
    }

    @Test
    public void anInterstitialThatCannotShowStillEndsOnHome() {
        leaveTheSplashOnPath("2");
    }

    @Test
    public void failedRequestStillOpensHome() {
        // Stopping the server makes the configuration request fail. The splash leaves
        // responseModel null and still opens home.
        server.stop();
        Activity splash = startApp();
        assertNull(AppConfig.responseModel);
        follow(splash, MainActivity.class);
    }

    @Test
    public void offlineShowsTheConnectionToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the splash toasts the connection message and starts no other
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(splash.getString(R.string.checkconnection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
