/*
 * Drives the registration search from the options screen and checks where each answer leads. A
 * known number fills AppConfig's shared details and opens the information screen. A blank part is
 * refused with a toast. An unknown or malformed record raises an error dialog whose button opens
 * the web lookup. A configuration flag skips straight to the web page. Each test first changes the
 * inherited server's configOverrides, then starts the flow. Screens hand data to each other
 * through static AppConfig fields, so informationFor sets vehicleDetails after the app has started
 * and before the information screen is built.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;

/**
 * The options screen, the registration lookup, the information screen and the two
 * web screens.
 */
public class RegistrationLookupTest extends AppTestBase {

    /**
     * Opens the options screen for position 0, taps the registration entry, fills both number
     * parts and presses search. It returns the search screen so the caller can wait on whatever
     * that screen starts next. The lookup answers later, so callers wait rather than assert at
     * once.
     */
    private EnterVehicleNumberActivity search(String first, String second) {
        Bundle extras = new Bundle();
        extras.putInt("position", 0);
        VehicleDetailOptionsActivity options = openAfterStart(VehicleDetailOptionsActivity.class, extras);
        options.findViewById(R.id.loutRtoVehicleInformation).performClick();
        EnterVehicleNumberActivity screen = awaitNext(options, EnterVehicleNumberActivity.class);
        ((TextView) screen.findViewById(R.id.edt1)).setText(first);
        ((TextView) screen.findViewById(R.id.edt2)).setText(second);
        screen.findViewById(R.id.btnSearch).performClick();
        return screen;
    }

    /**
     * Waits for the error dialog and returns it. The instanceof test keeps the wait going while
     * the only dialog up is the progress dialog, so the wait cannot end early on it.
     */
    private static AlertDialog awaitErrorDialog() {
        // the lookup's "Please wait." dialog is an AlertDialog too
        waitFor("the error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void knownNumberShowsItsDetailsAndAge() {
        // The assertions below expect this number to return a full record.
        EnterVehicleNumberActivity screen = search("MH12AB", "1234");
        VehicleInformationActivity info = awaitNext(screen, VehicleInformationActivity.class);
        assertEquals("MARUTI SUZUKI SWIFT VXI", AppConfig.vehicleDetails.get("Model Name"));
        assertTrue(AppConfig.displayFields.contains("Vehicle AGE"));
        // The age is counted from the registration date up to today, so only its shape is checked,
        // not its figures.
        assertTrue(AppConfig.vehicleDetails.get("Vehicle AGE").matches("\\d+ Years, \\d+ Months & \\d+ Days"));
        assertEquals("630000", AppConfig.vehicleDetails.get("ExShowroom Price"));
        RecyclerView list = info.findViewById(R.id.rcList);
        // The list has one row per display field.
        assertEquals(AppConfig.displayFields.size(), list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, info.findViewById(R.id.fabShare).getVisibility());
    }

    @Test
    public void emptyPartIsRefused() {
        // A second part holding only a space counts as empty, so no lookup runs and no screen
        // opens.
        EnterVehicleNumberActivity screen = search("MH12AB", " ");
        assertEquals("Please Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unknownNumberShowsTheErrorDialogWhoseButtonOpensTheWebLookup() {
        // This number has no record, so the lookup ends in the error dialog instead of the
        // information screen.
        EnterVehicleNumberActivity screen = search("KA01ZZ", "9999");
        AlertDialog error = awaitErrorDialog();
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        VehicleOwnerInfoWebActivity web = awaitNext(screen, VehicleOwnerInfoWebActivity.class);
        ShadowWebView page = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView));
        // The web lookup page comes from the test server's own base URL.
        assertEquals(server.url() + "pages/rto-lookup.html", page.getLastLoadedUrl());
    }

    @Test
    public void malformedRegistrationDateShowsTheErrorDialog() {
        // The registration date in this record cannot be parsed, so the error dialog appears and
        // no information screen starts.
        EnterVehicleNumberActivity screen = search("DL3CAB", "0001");
        assertNotNull(awaitErrorDialog());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void webLookupSettingOpensTheWebPageDirectly() {
        // With isrtoinfofromweburl set to "1", the found record is not listed and the search goes
        // straight to the web page.
        server.configOverrides.put("isrtoinfofromweburl", new JsonPrimitive("1"));
        EnterVehicleNumberActivity screen = search("MH12AB", "1234");
        awaitNext(screen, VehicleOwnerInfoWebActivity.class);
    }

    @Test
    public void aZeroAdCountStillOpensTheDetailsAndTheWebPage() {
        // An ad count of zero must block neither path. The same number is searched twice, once
        // under each setting.
        server.configOverrides.put("ad_mob_count", new JsonPrimitive(0));
        awaitNext(search("MH12AB", "1234"), VehicleInformationActivity.class);
        server.configOverrides.put("isrtoinfofromweburl", new JsonPrimitive("1"));
        awaitNext(search("MH12AB", "1234"), VehicleOwnerInfoWebActivity.class);
    }

    @Test
    public void optionsScreenOpensThePriceCheckForItsCategory() {
        Bundle extras = new Bundle();
        // Position 1 is expected to select category "2" and list that category's makers.
        extras.putInt("position", 1);
        VehicleDetailOptionsActivity options = openAfterStart(VehicleDetailOptionsActivity.class, extras);
        options.findViewById(R.id.loutZendaLin).performClick();
        SelectVahanMakerActivity makers = awaitNext(options, SelectVahanMakerActivity.class);
        // The makers arrive from a request made after the screen opens, so the test waits for
        // them.
        waitFor("the makers", () -> AppConfig.makers != null);
        assertEquals("2", AppConfig.category);
        assertEquals("Hero", AppConfig.makers.get(0).getName());
    }

    @Test
    public void privacyScreenShowsTheConfiguredPage() {
        PrivacyPolicy privacy = openAfterStart(PrivacyPolicy.class, null);
        ShadowWebView page = shadowOf((android.webkit.WebView) privacy.findViewById(R.id.webView));
        assertEquals(server.url() + "pages/privacy.html", page.getLastLoadedUrl());
    }

    /**
     * Starts the app as far as home so the configuration is loaded. It then puts the given map
     * into the static field the information screen reads, and builds that screen fully.
     */
    private VehicleInformationActivity informationFor(HashMap<String, String> details) {
        follow(startApp(), MainActivity.class);
        AppConfig.vehicleDetails = details;
        return org.robolectric.Robolectric.buildActivity(VehicleInformationActivity.class).setup().get();
    }

    @Test
    public void informationListSkipsBlankValuesAndNeedsTwoEntries() {
        HashMap<String, String> details = new HashMap<>();
        details.put("Registration No", "GJ01KD4321");
        // A value of only spaces counts as blank, and its field is left out of displayFields.
        details.put("Owner Name", "  ");
        details.put("Fuel Type", "PETROL");
        informationFor(details);
        assertEquals(java.util.Arrays.asList("Registration No", "Fuel Type"), AppConfig.displayFields);
        // With a single entry left, the list becomes one NoRecordFound field and the screen shows
        // the not-found text.
        details.remove("Fuel Type");
        details.remove("Owner Name");
        VehicleInformationActivity single = informationFor(details);
        assertEquals(java.util.Collections.singletonList("NoRecordFound"), AppConfig.displayFields);
        assertEquals(single.getString(R.string.notfound), ((TextView) single.findViewById(R.id.txtNoDataFound)).getText().toString());
    }

    @Test
    public void informationScreenSharesOpensUsedPriceAndAsksForARatingOnFirstBack() {
        HashMap<String, String> details = new HashMap<>();
        details.put("Registration No", "GJ01KD4321");
        details.put("Model Name", "HONDA ACTIVA");
        VehicleInformationActivity info = informationFor(details);
        info.findViewById(R.id.fabShare).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(info).getNextStartedActivity().getAction());
        // The first back press shows a rating dialog instead of finishing the screen.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        info.findViewById(R.id.btnUsedVehiclePrice).performClick();
        awaitNext(info, SelectVehicleTypeActivity.class);
    }
}
