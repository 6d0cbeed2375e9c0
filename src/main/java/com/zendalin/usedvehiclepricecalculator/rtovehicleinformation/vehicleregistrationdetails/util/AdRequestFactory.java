package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import w6.u_2;

import x6.a_2;

public class AdRequestFactory {
    /**
     * Builds a new instance from the API client's base URL on every call; nothing is cached.
     */
    public static u_2 create() {
        return new u_2.b_2()
                .c(AppConfig.getApiClient().getBaseUrl())
                .a(a_2.f())
                .d();
    }
}
