/*
 * Retrofit service whose relative GET paths resolve against the base URL of the Retrofit instance
 * that creates it. Car data comes from two routes: a cached path with no parameters and a
 * get_car_data path filtered by query parameters. Each route is declared twice, once returning the
 * raw body as a String and once converted into a list of HomeCarModel, so callers choose raw or
 * parsed form. Two further calls fetch app update details and S3 access details.
 */
package com.ralvivia.obd.retrofit;

import com.ralvivia.obd.models.AppUpdateModel;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.S3Detail;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitAPI {

    /**
     * This apis are for getting cached home page response
     */
    @GET("cache_request/honda_testdrive_api/V1/get_car_data/?is_test_enabled=false")
    Call<String> getHomeCarDetailsForHome();
    /**
     * Same cached path as the String variant above, but the body is converted into HomeCarModel
     * objects.
     */
    @GET("cache_request/honda_testdrive_api/V1/get_car_data/?is_test_enabled=false")
    Call<List<HomeCarModel>> getHomeCarDetails();


    @GET("get_car_data/")
    Call<String> getHomeCarDetailsString(@Query("dealer_code") String dealerCode,
                                         @Query("sc_name") String scName,
                                         @Query("sc_contact") String scContact,
                                         @Query("spear_id") String SpearIdentification);

    @GET("get_car_data/")
    Call<List<HomeCarModel>> getHomeCarDetails(@Query("dealer_code") String dealerCode,
                                         @Query("sc_name") String scName,
                                         @Query("sc_contact") String scContact,
                                         @Query("spear_id") String SpearIdentification);

    @GET("honda_testdrive_api/V1/get_app_update_details/?")
    Call<List<AppUpdateModel>> getAppUpdate(@Query("version") Integer versionCode,
                                            @Query("device_type") String deviceType);

    @GET("get_s3_access/")
    Call<S3Detail> getS3Detail();

}
