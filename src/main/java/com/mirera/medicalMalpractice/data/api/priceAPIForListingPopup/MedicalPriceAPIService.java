/*
 * Declares the Retrofit POST call that sends a request body to the price endpoint and returns the
 * JSON reply.
 */
package com.mirera.medicalMalpractice.data.api.priceAPIForListingPopup;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MedicalPriceAPIService {
    @POST("TawnMedicalMalpractice/V01/restful/getPrice")
    Call<JsonObject> getPrice(@Body RequestBody params);
}
