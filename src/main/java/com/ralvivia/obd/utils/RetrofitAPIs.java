/*
 * Declares the Retrofit call that posts app feedback and an attached file as one multipart
 * request: the file part plus nine text parts carrying dealer, region, consultant, device and
 * feedback fields. The call yields the raw ResponseBody, so the caller does its own parsing.
 */
package com.ralvivia.obd.utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitAPIs {

    public final static String devicetype = "Android";
    public final static String device = "Mobile";

    /**
     * The path is relative and is resolved against the base URL of the Retrofit instance that
     * creates this interface.
     */
    @Multipart
    @POST("honda_testdrive_api/V1/submit_app_feedback/")
    Call<ResponseBody> uploadImage(@Part MultipartBody.Part file,
                                   @Part("dealer_code") RequestBody dealer_code,
                                   @Part("dealer_name") RequestBody dealer_name,
                                   @Part("region") RequestBody region,
                                   @Part("sc_name") RequestBody sc_name,
                                   @Part("sc_mobile") RequestBody sc_mobile,
                                   @Part("spear_id") RequestBody spear_id,
                                   @Part("device_type") RequestBody devicetype,
                                   @Part("device_id") RequestBody device,
                                   @Part("feedback") RequestBody feedback


    );
}
