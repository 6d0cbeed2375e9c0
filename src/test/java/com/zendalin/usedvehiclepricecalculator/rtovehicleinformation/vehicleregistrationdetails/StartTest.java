package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashFetchesConfigurationAndHomeShowsFuelPrices() {
        Activity splash = startApp();
        assertNotNull(AppConfig.responseModel);
        MainActivity home = follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        TextView petrol = home.findViewById(R.id.txtFuelPricePetrol);
        waitFor("fuel prices", () -> petrol.getText().length() > 0);
        assertEquals("\u20b9 103.44", petrol.getText().toString());
        assertEquals("Maharashtra, Mumbai", ((TextView) home.findViewById(R.id.txtStateName)).getText().toString());
    }
}
