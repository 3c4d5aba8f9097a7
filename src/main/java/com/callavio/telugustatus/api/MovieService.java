package com.callavio.telugustatus.api;

import com.callavio.telugustatus.models.TrendCatStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The status server as the newer screens call it (same base url as MovieServiceOld).
 */
public interface MovieService {

    @GET("statuses?order=trending")
    Call<TrendCatStatus> getTrendCatStatus(@Query("cat") int cat, @Query("type") int type, @Query("lang") String lang);

    /**
     * A String answer is read as plain text by the scalars converter RetrofitManager adds.
     */
    @FormUrlEncoded
    @POST("count")
    Call<String> updateCount(@Field("id") int id, @Field("type") int type, @Field("count") int count);
}
