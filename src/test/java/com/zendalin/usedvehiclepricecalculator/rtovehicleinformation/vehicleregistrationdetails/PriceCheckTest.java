/*
 * Walks the used-vehicle price check from the vehicle-type grid through the options, maker and
 * model lists to the price form, then on to the result screen. priceForm waits for each list's
 * adapter, since the lists are filled after their screen opens. valuation picks a year, waits for
 * the trim row to appear, picks a trim, types the kms and presses Check Price. The screens keep
 * their choices in static AppConfig fields such as category, makers, yearList and trimList, which
 * the tests read directly. resultWithoutValuation builds the result screen from an intent with an
 * empty valuation.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonPrimitive;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.DataModel;
import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicle type, maker, model, year, trim and kms lead to a valuation. */
public class PriceCheckTest extends AppTestBase {

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Time is passed so the selection reaches the screen before the next step.
        passTime(100);
    }

    /** From the vehicle-type grid to the price form for the given type, maker and model rows. */
    private ZendaLinActivity priceForm(int type, int maker, int model) {
        SelectVehicleTypeActivity types = openAfterStart(SelectVehicleTypeActivity.class, null);
        // The type grid is ready on opening, with no progress bar showing.
        assertEquals(View.GONE, types.findViewById(R.id.prbar).getVisibility());
        tap(types.findViewById(R.id.lstVehicleType), type);
        VehicleDetailOptionsActivity options = awaitNext(types, VehicleDetailOptionsActivity.class);
        options.findViewById(R.id.loutZendaLin).performClick();
        SelectVahanMakerActivity makers = awaitNext(options, SelectVahanMakerActivity.class);
        RecyclerView makerList = makers.findViewById(R.id.lstVehicleMaker);
        waitFor("the makers", () -> makerList.getAdapter() != null);
        tap(makerList, maker);
        SelectVehicleModelActivity models = awaitNext(makers, SelectVehicleModelActivity.class);
        RecyclerView modelList = models.findViewById(R.id.lstVehicleModel);
        waitFor("the models", () -> modelList.getAdapter() != null);
        tap(modelList, model);
        ZendaLinActivity form = awaitNext(models, ZendaLinActivity.class);
        waitFor("the years", () -> ((Spinner) form.findViewById(R.id.spnYear)).getAdapter() != null);
        return form;
    }

    private static VehicleResultActivity valuation(ZendaLinActivity form, int year, int trim, String kms) {
        choose(form.findViewById(R.id.spnYear), year);
        Spinner trims = form.findViewById(R.id.spnTrim);
        // The trim list appears only after a year is chosen.
        waitFor("the trims", () -> trims.getAdapter() != null && form.findViewById(R.id.loutTrimList).getVisibility() == View.VISIBLE);
        choose(trims, trim);
        // Check Price must be visible once a trim is chosen.
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnCheckPrice).getVisibility());
        ((TextView) form.findViewById(R.id.edtEnterKmsDriven)).setText(kms);
        form.findViewById(R.id.btnCheckPrice).performClick();
        return awaitNext(form, VehicleResultActivity.class);
    }

    private static String price(VehicleResultActivity result) {
        return ((TextView) result.findViewById(R.id.txtVehiclePriceValue)).getText().toString();
    }

    @Test
    public void choicesLeadToAValuationOnTheResultScreen() {
        ZendaLinActivity form = priceForm(0, 0, 0);
        // Type row 0 is category 1, its maker list starts with Maruti Suzuki, and the model offers
        // three years.
        assertEquals("1", AppConfig.category);
        assertEquals("Maruti Suzuki", AppConfig.makers.get(0).getName());
        assertEquals(3, AppConfig.yearList.size());
        VehicleResultActivity result = valuation(form, 1, 2, "20000");
        // Trim index 2 is VXi. The price is the rupee sign followed by digits with grouping
        // commas.
        assertEquals("VXi", AppConfig.trimList.get(2).getName());
        assertTrue(price(result), price(result).matches("\u20b9 [0-9,]+"));
        assertEquals("Maruti Suzuki Swift", ((TextView) result.findViewById(R.id.txtVehicleNameValue)).getText().toString());
        assertEquals("Car", ((TextView) result.findViewById(R.id.txtVehicleTypeValue)).getText().toString());
        result.findViewById(R.id.fabShare).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(result).getNextStartedActivity().getAction());
        // Back on the result screen shows a dialog instead of finishing the screen.
        result.onBackPressed();
        assertFalse(result.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void differentVehiclesGetDifferentValuations() {
        // The same model row, year, trim and kms under two makers must give different prices.
        String swift = price(valuation(priceForm(0, 0, 0), 2, 1, "10000"));
        String creta = price(valuation(priceForm(0, 1, 0), 2, 1, "10000"));
        assertNotEquals(swift, creta);
    }

    @Test
    public void unselectableMakersAreLeftOutAndTaxiAsksForItsOwnCategory() {
        priceForm(0, 0, 0);
        // The car maker list holds three entries.
        assertEquals(3, AppConfig.makers.size());
        Bundle extras = new Bundle();
        // Vehicle type position 5 sets the category to 7.
        extras.putInt("position", 5);
        Robolectric.buildActivity(SelectVahanMakerActivity.class, new Intent().putExtras(extras)).setup();
        assertEquals("7", AppConfig.category);
    }

    @Test
    public void namesWithSpacesAndAmpersandsReachTheServerIntact() {
        // Maker row 2 has spaces and an ampersand in its name. A price must still come back, and
        // the full name must show.
        VehicleResultActivity result = valuation(priceForm(0, 2, 0), 1, 2, "10000");
        assertTrue(price(result), price(result).matches("\u20b9 [0-9,]+"));
        assertEquals("Mahindra & Mahindra Scorpio N", ((TextView) result.findViewById(R.id.txtVehicleNameValue)).getText().toString());
    }

    @Test
    public void aZeroAdCountStillLeadsToTheValuation() {
        // A zero ad count must not stop the form from reaching the result screen.
        server.configOverrides.put("ad_mob_count", new JsonPrimitive(0));
        valuation(priceForm(0, 0, 0), 1, 1, "10000");
    }

    @Test
    public void aMakerWithoutModelsSaysSo() {
        Bundle extras = new Bundle();
        extras.putInt("catPos", 1);
        // The maker name is passed already percent-encoded, and this maker has no models.
        extras.putString("makerName", "Unknown%20Make");
        SelectVehicleModelActivity models = openAfterStart(SelectVehicleModelActivity.class, extras);
        TextView message = models.findViewById(R.id.txtResultMessage);
        waitFor("the answer", () -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Model Found.", message.getText().toString());
        // The message shows and the progress bar is hidden.
        assertEquals(View.GONE, models.findViewById(R.id.prbar).getVisibility());
    }

    @Test
    public void kmsOverTheLimitIsRefused() {
        ZendaLinActivity form = priceForm(0, 0, 0);
        choose(form.findViewById(R.id.spnYear), 1);
        Spinner trims = form.findViewById(R.id.spnTrim);
        waitFor("the trims", () -> trims.getAdapter() != null && form.findViewById(R.id.loutTrimList).getVisibility() == View.VISIBLE);
        choose(trims, 1);
        ((TextView) form.findViewById(R.id.edtEnterKmsDriven)).setText("600000");
        form.findViewById(R.id.btnCheckPrice).performClick();
        assertEquals("Please Select Kms Driven", ShadowToast.getTextOfLatestToast());
    }

    private VehicleResultActivity resultWithoutValuation(String make, String model) {
        follow(startApp(), MainActivity.class);
        // The static model name is set here because the form that would set it is skipped.
        ZendaLinActivity.modelName = model;
        DataModel vehicle = new DataModel();
        vehicle.setMake(make);
        vehicle.setModel(model);
        vehicle.setYear("2021");
        vehicle.setTrim("SX");
        vehicle.setKms_driven("1000");
        // With an empty vehicleValuation extra, the result screen asks the price service itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleResultActivity.class)
                .putExtra("vehicleImage", "").putExtra("label", "Valued at").putExtra("vehicleValuation", "")
                .putExtra("data", vehicle);
        VehicleResultActivity result = Robolectric.buildActivity(VehicleResultActivity.class, intent).setup().get();
        // "Loading...." stays on screen until the service answers.
        waitFor("the price answer", () -> !price(result).equals("Loading...."));
        return result;
    }

    @Test
    public void withoutAValuationTheResultScreenAsksThePriceService() {
        // A known make gets a grouped rupee price, and an unknown make gets No Price Available.
        assertTrue(price(resultWithoutValuation("Hyundai", "Creta")).matches("\u20b9 [0-9,]+"));
        assertEquals("No Price Available", price(resultWithoutValuation("Unknown%20Make", "Creta")));
    }
}
