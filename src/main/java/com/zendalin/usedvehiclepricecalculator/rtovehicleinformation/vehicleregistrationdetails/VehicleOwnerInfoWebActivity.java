package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util.AppConfig;

/**
 * Shows the configured web lookup for a registration number, in the same page screen as the
 * privacy policy.
 */
public class VehicleOwnerInfoWebActivity extends PrivacyPolicy {

    @Override
    protected String getPageUrl() {
        return AppConfig.responseModel.getVehiclertoinfoweburl();
    }
}
