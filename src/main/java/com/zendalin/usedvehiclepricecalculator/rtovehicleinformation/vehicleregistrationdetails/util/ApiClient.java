/*
 * Builds a new Retrofit instance on every call, using the base URL AppConfig gives at that moment
 * and Gson to convert JSON bodies.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit create() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.getInstance().buildBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
