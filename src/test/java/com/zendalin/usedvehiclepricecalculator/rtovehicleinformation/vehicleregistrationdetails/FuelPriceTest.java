/*
 * Checks the fuel-price city picker and the home panel that shows the saved city's prices. cities
 * lays out the state list, takes the row of the given state and lays out the city list nested in
 * it, so that a city row can be clicked. Picking a city saves it through AppConfig, closes the
 * picker and updates the home panel.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import org.junit.Test;

/** The city list, its search filter, and a chosen city's prices on the home panel. */
public class FuelPriceTest extends AppTestBase {

    private static RecyclerView cities(RecyclerView states, int state) {
        return laidOut(laidOut(states).findViewHolderForAdapterPosition(state).itemView.findViewById(R.id.rcDetail));
    }

    @Test
    public void choosingACitySavesItAndShowsItsPricesOnHome() {
        MainActivity home = follow(startApp(), MainActivity.class);
        TextView petrol = home.findViewById(R.id.txtFuelPricePetrol);
        // Home first shows the prices for the city saved before this test runs.
        waitFor("the saved city's prices", () -> petrol.getText().length() > 0);
        home.findViewById(R.id.txtChangeFuelCity).performClick();
        SelectFuelPriceCityActivity picker = awaitNext(home, SelectFuelPriceCityActivity.class);
        RecyclerView states = picker.findViewById(R.id.rcList);
        waitFor("the city list", () -> states.getAdapter() != null);
        // The city data holds four states.
        assertEquals(4, states.getAdapter().getItemCount());
        // Gujarat, the second state, lists Ahmedabad then Surat
        cities(states, 1).findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the picker to close", picker::isFinishing);
        // Surat is saved with id 2. The panel shows state then city, a two-decimal petrol price,
        // Auto Gas as the fourth label, and no LPG row.
        assertEquals("2", AppConfig.getCityId(home));
        assertEquals("Gujarat, Surat", ((TextView) home.findViewById(R.id.txtStateName)).getText().toString());
        assertEquals("\u20b9 94.20", petrol.getText().toString());
        assertEquals("Auto Gas", ((TextView) home.findViewById(R.id.txtlabel4)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.llFuelLPG).getVisibility());
    }

    @Test
    public void searchTypedEarlyKeepsOnlyMatchingCitiesWithTheirState() {
        SelectFuelPriceCityActivity picker = openAfterStart(SelectFuelPriceCityActivity.class, null);
        ((TextView) picker.findViewById(R.id.edtSearchLocation)).setText("Pu");
        RecyclerView states = picker.findViewById(R.id.rcList);
        waitFor("the filtered list", () -> states.getAdapter() != null && states.getAdapter().getItemCount() == 1);
        // Time is passed so the nested city list is built before it is read.
        passTime(200);
        RecyclerView maharashtra = cities(states, 0);
        assertEquals(1, maharashtra.getAdapter().getItemCount());
        maharashtra.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the picker to close", picker::isFinishing);
        assertEquals("Maharashtra", AppConfig.getCityState(picker));
        assertEquals("Pune", AppConfig.getCityName(picker));
    }

    @Test
    public void aCityWithoutPricesShowsComingSoon() {
        // Bengaluru is saved as city 6 before start-up; the built activity serves only as a
        // context.
        AppConfig.saveCity(org.robolectric.Robolectric.buildActivity(SplashScreenActivity.class).get(), "6", "Bengaluru", "Karnataka");
        MainActivity home = follow(startApp(), MainActivity.class);
        TextView comingSoon = home.findViewById(R.id.txtComingSoon);
        // Home must show coming soon and hide both the price rows and the progress bar.
        waitFor("the fuel answer", () -> comingSoon.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.llPetrolDiesel).getVisibility());
        assertTrue(home.findViewById(R.id.prbarFuel).getVisibility() == View.GONE);
    }
}
