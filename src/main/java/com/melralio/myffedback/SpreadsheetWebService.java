/*
 * Retrofit interface that posts three string values as a URL-encoded form to a fixed form-response
 * path and returns a call with no response body to read.
 */
package com.melralio.myffedback;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SpreadsheetWebService {

    @FormUrlEncoded
    @POST("1FAIpQLSeoszclnu_5IcbDTZOV676xMGvN9MrbGFML34Q_a_Ls5q7N_A/formResponse")
    Call<Void> feedbackSend(
           @Field("entry.1897273951") String value1,
            @Field("entry.1216056379") String value2,
           @Field("entry.1077014707") String value3
    );

}
