package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model;

/**
 * A period in whole years, months and days, as AppConfig.dateDifference computes it.
 */
public class DateModel {
    private final int days;
    private final int months;
    private final int years;

    public DateModel(int days, int months, int years) {
        this.days = days;
        this.months = months;
        this.years = years;
    }

    public int getDays() {
        return days;
    }

    public int getMonths() {
        return months;
    }

    public int getYears() {
        return years;
    }
}
