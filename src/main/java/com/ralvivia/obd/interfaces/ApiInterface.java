/*
 * Declares the Retrofit GET endpoints for dealers, for the details under a dealer code, and for a
 * car's variant details. The paths are relative, so they resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package com.ralvivia.obd.interfaces;

import com.ralvivia.obd.models.CarMainModel;
import com.ralvivia.obd.models.DealerBaseModel;
import com.ralvivia.obd.models.SCBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("cache_request/honda_testdrive_api/V1/get_dealers/")
    Call<DealerBaseModel> getDealers();

    /**
     * Retrofit appends dealerCode as the query parameter dealer__dealer_code and deserializes the
     * response body into SCBaseModel.
     */
    @GET("cache_request/honda_testdrive_api/V1/get_sc_details/?")
    Call<SCBaseModel> getScDetails(@Query("dealer__dealer_code") String dealerCode);

    /**
     * The carId is sent as the car_id query parameter, and the response is parsed into
     * CarMainModel.
     */
    @GET("cache_request/honda_testdrive_api/V1/get_testdrive_car_details/?")
    Call<CarMainModel> getCarVarientDetails(@Query("car_id") String carId);

}
