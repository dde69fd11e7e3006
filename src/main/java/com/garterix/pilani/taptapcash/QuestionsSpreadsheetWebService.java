/*
 * Retrofit interface that posts a device id, a phone number and a name as URL-encoded form fields
 * to a form response endpoint, returning a call with no response body.
 */
package com.garterix.pilani.taptapcash;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface QuestionsSpreadsheetWebService {
    @FormUrlEncoded
    @POST("YOUR_FORM_ID/formResponse")
    Call<Void> completeQuestionnaire(@Field("entry.2090484497") String device_id,
                                     @Field("entry.2062912672") String phone,
                                     @Field("entry.1139386450") String name);
}
