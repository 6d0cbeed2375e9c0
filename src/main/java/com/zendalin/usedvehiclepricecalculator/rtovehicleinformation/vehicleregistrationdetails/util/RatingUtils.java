/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

class RatingUtils {

}
