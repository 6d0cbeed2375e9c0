/*
 * Declares the Retrofit calls to the vehicle data backend. Each returns an unexecuted Call of
 * ResponseModel, which the caller must execute or enqueue. The five GET methods take their whole
 * address from the caller through @Url, so paths and query strings are built elsewhere. Only the
 * price request has a fixed path, resolved against the Retrofit base URL.
 */
package com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.util;

import com.zendalin.usedvehiclepricecalculator.rtovehicleinformation.vehicleregistrationdetails.model.ResponseModel;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<ResponseModel> fetchInitialData(@Url String url);

    @GET
    Call<ResponseModel> fetchBrands(@Url String url);

    @GET
    Call<ResponseModel> fetchModels(@Url String url);

    /**
     * Sends the five inputs as form fields, all as strings. Retrofit leaves out any field whose
     * value is null.
     */
    @FormUrlEncoded
    @POST("/ExampleSoft/VehiclePriceApi/GetVehiclePriceInformation.php")
    Call<ResponseModel> fetchVehiclePrice(@Field("maker_name") String makerName,
                                          @Field("model_name") String modelName,
                                          @Field("purchase_year") String purchaseYear,
                                          @Field("driven_kms") String drivenKms,
                                          @Field("trim_name") String trimName);

    @GET
    Call<ResponseModel> fetchVariants(@Url String url);

    @GET
    Call<ResponseModel> fetchDetails(@Url String url);
}
