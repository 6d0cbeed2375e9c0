package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model;

import java.util.ArrayList;

/**
 * A response whose data is a plain list of names: models, years or trims.
 */
public class StringResponseModel {
    private ArrayList<String> data;

    public ArrayList<String> getData() {
        return data;
    }
}
