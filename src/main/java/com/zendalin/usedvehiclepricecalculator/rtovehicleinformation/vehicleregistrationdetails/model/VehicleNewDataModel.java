/*
 * Holds the registration lookup's parsed answer: a Details block of registration, ownership,
 * validity and vehicle fields, and a nested VehicleInfo with the ex-showroom price. Every field is
 * private with only a getter, so values arrive by reflection, as Gson does when it parses JSON
 * into this class.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model;

/**
 * The registration lookup's answer. details is null when the number is not known.
 */
public class VehicleNewDataModel {
    /**
     * Callers must check this for null before reading any field of the answer.
     */
    private Details details;

    public Details getDetails() {
        return details;
    }

    public static class Details {
        /**
         * Every value is kept as text, including dates, seat count and amounts; a field absent
         * from the answer stays null.
         */
        private String registrationNo, ownerName, registrationDate, chassisNo, engineNo, vehicleClass,
                fuelType, makerModel, fitnessUpto, insuranceUpto, fuelNorms, vehicleType, pucUpto,
                vehicleColor, ownershipDesc, registrationAuthority, seatCapacity, roadTaxPaidUpto;
        /**
         * Can itself be null, and then no price is reachable.
         */
        private VehicleInfo vehicleInfo;

        public String getRegistrationNo() {
            return registrationNo;
        }

        public String getOwnerName() {
            return ownerName;
        }

        /**
         * Day, month name and year joined by hyphens, e.g. "05-Mar-2019".
         */
        public String getRegistrationDate() {
            return registrationDate;
        }

        public String getChassisNo() {
            return chassisNo;
        }

        public String getEngineNo() {
            return engineNo;
        }

        public String getVehicleClass() {
            return vehicleClass;
        }

        public String getFuelType() {
            return fuelType;
        }

        public String getMakerModel() {
            return makerModel;
        }

        /**
         * fitnessUpto, insuranceUpto, pucUpto and roadTaxPaidUpto are validity dates as text; no
         * format is enforced here.
         */
        public String getFitnessUpto() {
            return fitnessUpto;
        }

        public String getInsuranceUpto() {
            return insuranceUpto;
        }

        public String getFuelNorms() {
            return fuelNorms;
        }

        public String getVehicleType() {
            return vehicleType;
        }

        public String getPucUpto() {
            return pucUpto;
        }

        public String getVehicleColor() {
            return vehicleColor;
        }

        public String getOwnershipDesc() {
            return ownershipDesc;
        }

        public String getRegistrationAuthority() {
            return registrationAuthority;
        }

        /**
         * A count held as text, so parse it before any arithmetic and expect null when absent.
         */
        public String getSeatCapacity() {
            return seatCapacity;
        }

        public String getRoadTaxPaidUpto() {
            return roadTaxPaidUpto;
        }

        public VehicleInfo getVehicleInfo() {
            return vehicleInfo;
        }
    }

    public static class VehicleInfo {
        /**
         * Kept exactly as the answer sent it; any digits must be parsed before use as a number.
         */
        private String exShowroomPrice;

        public String getExShowroomPrice() {
            return exShowroomPrice;
        }
    }
}
