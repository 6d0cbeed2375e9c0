/*
 * Tests AppConfig's static helpers, the shared RequestQueueManager, the generated lifecycle
 * adapter of AppOpenManager and the ThemeColors utilities, each on its own without AppTestBase.
 * Tests that need HTTP start their own StubServer and stop it in finally. Tests that point
 * AppConfig at a server through the SERVER_SETTING system property clear it again afterwards, so
 * later tests get the default base URL. idleUntil drains the main looper so that responses
 * delivered there can reach their listeners.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.R;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.SplashScreenActivity;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DateModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import server.StubServer;
import theme.colors.ThemeColors;

/** AppConfig's helpers, the request queue, the lifecycle adapter and ThemeColors. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Runs queued main-looper work, then sleeps 10 ms between checks, for at most 2000 rounds
     * (about 20 seconds of sleep). When the rounds run out it returns without failing, so the
     * caller's own assertion reports the problem.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void dateDifferenceBorrowsAMonthOrAYearWhenTheDayOrMonthIsShort() {
        LocalDate today = LocalDate.now();
        // The fixed dates need a day or a month borrowed. The dates built from today cover an
        // exact number of years, a 22-month span starting on the 1st, and a start on the 28th.
        // Capping the day at 28 keeps withDayOfMonth valid in every month.
        LocalDate[] starts = {LocalDate.of(2020, 11, 20), LocalDate.of(2020, 1, 20), LocalDate.of(2019, 3, 5),
                LocalDate.of(2015, 12, 28), today.minusYears(3).withDayOfMonth(Math.min(today.getDayOfMonth(), 28)),
                today.minusMonths(22).withDayOfMonth(1), today.minusYears(1).withDayOfMonth(28).plusMonths(1)};
        for (LocalDate start : starts) {
            DateModel age = AppConfig.dateDifference(Date.from(start.atStartOfDay(ZoneId.systemDefault()).toInstant()));
            // java.time's Period is the reference, and years, months and days must each agree with
            // it.
            Period expected = Period.between(start, today);
            assertEquals("years since " + start, expected.getYears(), age.getYears());
            assertEquals("months since " + start, expected.getMonths(), age.getMonths());
            assertEquals("days since " + start, expected.getDays(), age.getDays());
        }
    }

    @Test
    public void monthToNumberMatchesTheFirstAbbreviationInAnyCase() {
        // The first month abbreviation found anywhere in the text, in any case, is returned as two
        // digits. "2021-Mar" gives "03", and text with no month name gives an empty string.
        assertEquals("03", AppConfig.monthToNumber("March"));
        assertEquals("03", AppConfig.monthToNumber("2021-Mar"));
        assertEquals("12", AppConfig.monthToNumber("DEC"));
        assertEquals("", AppConfig.monthToNumber("13"));
    }

    @Test
    public void roundTwoDecimalsRoundsHalfEvenInAnyLocale() {
        // 0.125 is exact in binary, and half-even rounding takes it to the even digit, 0.12. The
        // German-locale check shows that a decimal-comma default locale leaves the result at
        // 1234.57.
        assertEquals(0.12, AppConfig.roundTwoDecimals(0.125), 0);
        assertEquals(1234.57, AppConfig.roundTwoDecimals(1234.5678), 0);
        assertEquals(2.0, AppConfig.roundTwoDecimals(2), 0);
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1234.57, AppConfig.roundTwoDecimals(1234.5678), 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void randomInRangeIncludesBothEnds() {
        // The array is indexed by value, so slot 0 stays unused. If both ends can occur, 2000
        // draws make missing either one very unlikely.
        boolean[] seen = new boolean[7];
        for (int i = 0; i < 2000; i++) {
            int value = AppConfig.randomInRange(1, 6);
            assertTrue(value >= 1 && value <= 6);
            seen[value] = true;
        }
        assertTrue(seen[1] && seen[6]);
    }

    @Test
    public void urlBuildersFollowTheServerSetting() {
        // With the property cleared the builders use the default host. Setting the property
        // replaces the base, and buildBaseUrl also stores it in the static baseUrl.
        System.clearProperty(AppConfig.SERVER_SETTING);
        AppConfig config = AppConfig.getInstance();
        assertEquals("https://www.vehicledata.example/", config.buildBaseUrl());
        assertEquals("https://www.vehicledata.example/ExampleSoft/getIntialDataV3.5", config.buildEndpointUrl());
        System.setProperty(AppConfig.SERVER_SETTING, "http://127.0.0.1:8080/");
        try {
            assertEquals("http://127.0.0.1:8080/", config.buildBaseUrl());
            assertEquals("http://127.0.0.1:8080/", AppConfig.baseUrl);
            assertEquals("http://127.0.0.1:8080/ExampleSoft/no-image-available.jpg", config.buildNoImageUrl());
            assertEquals("http://127.0.0.1:8080/ExampleSoft/getIntialDataV3.5", config.buildEndpointUrl());
        } finally {
            // Cleared in finally so that later tests are not pointed at this address.
            System.clearProperty(AppConfig.SERVER_SETTING);
        }
    }

    @Test
    public void savedCityFallsBackToMumbaiUntilOneIsSaved() {
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).get();
        // Clearing the preference file exposes the defaults (id "3", Mumbai, Maharashtra) until
        // saveCity stores a city.
        activity.getSharedPreferences("Zendalin", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("3", AppConfig.getCityId(activity));
        assertEquals("Mumbai", AppConfig.getCityName(activity));
        assertEquals("Maharashtra", AppConfig.getCityState(activity));
        AppConfig.saveCity(activity, "1", "Ahmedabad", "Gujarat");
        assertEquals("1", AppConfig.getCityId(activity));
        assertEquals("Ahmedabad", AppConfig.getCityName(activity));
        assertEquals("Gujarat", AppConfig.getCityState(activity));
    }

    @Test
    public void networkCheckToastsOnlyWhenOffline() {
        Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).get();
        // While online the check returns true and raises no toast. With a null active network it
        // returns false and toasts the connection message.
        assertTrue(AppConfig.isNetworkAvailable(activity));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(AppConfig.isNetworkAvailable(activity));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void requestQueueKeepsOneQueueAndTagsUntaggedRequests() throws Exception {
        StubServer server = StubServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            RequestQueueManager queue = RequestQueueManager.getInstance(app);
            // An activity context yields the same queue instance as the application context.
            assertSame(queue, RequestQueueManager.getInstance(Robolectric.buildActivity(SplashScreenActivity.class).get()));
            AtomicReference<String> answer = new AtomicReference<>();
            Request<String> request = new StringRequest(server.url() + "fuel/3/Fuel-prices-in-Maharashtra", answer::set, error -> answer.set("error"));
            // An empty tag is replaced by the default tag, "RequestQueueManager".
            queue.addToRequestQueue(request, "");
            assertEquals("RequestQueueManager", request.getTag());
            // The response is delivered on the main looper, so the looper is idled until the
            // listener has stored something.
            idleUntil(() -> answer.get() != null);
            assertTrue(answer.get(), answer.get().contains("103.44"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void lifecycleAdapterForwardsOnlyAnApprovedOnStart() throws Exception {
        StubServer server = StubServer.start();
        System.setProperty(AppConfig.SERVER_SETTING, server.url());
        try {
            // Fetches the configuration from the server through ApiClient and ApiService.
            // responseModel is then null while the manager is constructed and set only afterwards.
            ResponseModel config = ApiClient.create().create(ApiService.class)
                    .fetchInitialData(AppConfig.getInstance().getEndpoint() + ".php").execute().body();
            AppConfig.responseModel = null;
            AppOpenManager manager = new AppOpenManager((ApplicationClass) RuntimeEnvironment.getApplication());
            AppConfig.responseModel = config;
            AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
            // The onAny pass and the ON_STOP event must leave the ad unloaded, as the check after
            // the logger call shows.
            adapter.callMethods(null, Lifecycle.Event.ON_START, true, null);
            adapter.callMethods(null, Lifecycle.Event.ON_STOP, false, null);
            MethodCallsLogger logger = new MethodCallsLogger();
            // Because onStart is approved in advance, the adapter's own approval of that name
            // fails, so the next ON_START is dropped.
            logger.approveCall("onStart", 1);
            adapter.callMethods(null, Lifecycle.Event.ON_START, false, logger);
            shadowOf(Looper.getMainLooper()).idle();
            // The main looper is idled first so that any work posted there has finished before the
            // check.
            assertFalse(manager.isAdAvailable());
            adapter.callMethods(null, Lifecycle.Event.ON_START, false, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(manager.isAdAvailable());
        } finally {
            // Static state and the property are reset so that later tests start clean.
            AppConfig.responseModel = null;
            System.clearProperty(AppConfig.SERVER_SETTING);
            server.stop();
        }
    }

    @Test
    public void themeColorsResolveAttributesAndMixColors() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        int primary = androidx.appcompat.R.attr.colorPrimary;
        // AppTheme's colorPrimary resolves to 0xFF1565C0. An attribute the theme does not give a
        // color returns the supplied fallback, red.
        assertEquals(0xFF1565C0, ThemeColors.getThemeColor(themed, primary, Color.RED));
        assertEquals(Color.RED, ThemeColors.getThemeColor(themed, androidx.appcompat.R.attr.autoSizeTextType, Color.RED));
        assertEquals(0xFF1565C0, ThemeColors.getColorByName(themed, primary, "colorPrimary"));
        assertEquals(0xFF1565C0, ThemeColors.getViewColor(new View(themed), primary));
        assertEquals(0xFF1565C0, ThemeColors.getThemeColorStateList(themed, primary, null).getDefaultColor());
        // The new alpha scales the existing one: 128 at half strength gives 64 (0x40), and the
        // colour channels stay the same.
        assertEquals(0x40FF0000, ThemeColors.withAlpha(0x80FF0000, 128));
        assertTrue(ThemeColors.isLightColor(Color.WHITE));
        assertFalse(ThemeColors.isLightColor(Color.BLACK));
        // Transparent has black channels and is judged dark.
        assertFalse(ThemeColors.isLightColor(Color.TRANSPARENT));
        // An opaque foreground covers the background completely.
        assertEquals(Color.BLACK, ThemeColors.compositeColor(Color.WHITE, Color.BLACK));
        assertEquals(Color.WHITE, ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0f));
        // A ratio of 0 keeps the first colour. At 0.5 each channel is 255 × 0.5 = 127.5, which
        // comes out as 0x7F, while alpha stays 0xFF.
        assertEquals(0xFF7F7F7F, ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0.5f));
    }
}
