/*
 * Retrofit interface for the facts server. Its GET calls cover facts list pages (plain, by
 * category, or relative to a notification's fact) and the pages of a magazine. Its form POSTs
 * cover follow, count, report, like and share. With RetrofitManager's converters, String answers
 * are read as plain text and list bodies are parsed by Gson.
 */
package com.callavio.telugustatus.api;

import com.callavio.telugustatus.fact.AllFacts;
import com.callavio.telugustatus.fact.AllMag;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The facts server (RetrofitManager.getFactRetrofit / getCachedFactRetrofit). getNotiFacts gives
 * the facts other than the one a notification opened.
 */
public interface MovieServiceFact {

    /**
     * All three list calls use the same path; the server tells them apart only by the extra query
     * value.
     */
    @GET("facts")
    Call<AllFacts> getFacts(@Query("page") int page);

    @GET("facts")
    Call<AllFacts> getCatFacts(@Query("page") int page, @Query("cat") int cat);

    @GET("facts")
    Call<AllFacts> getNotiFacts(@Query("page") int page, @Query("noti") int factId);

    // the pages of a magazine (Magzine)
    @GET("magazine")
    Call<AllMag> getMagazine(@Query("magid") int magid);

    @FormUrlEncoded
    @POST("follow")
    Call<String> updateFollow(@Field("follower") String follower, @Field("following") String following, @Field("status") int status);

    @FormUrlEncoded
    @POST("count")
    Call<String> updateCount(@Field("id") int id, @Field("type") int type, @Field("count") int count);

    /**
     * Answers with the raw ResponseBody, with no converter applied, so the caller is responsible
     * for closing it.
     */
    @FormUrlEncoded
    @POST("report")
    Call<ResponseBody> updateReport(@Field("id") int id, @Field("type") int type, @Field("flag") int flag, @Field("feedback") String feedback);

    @FormUrlEncoded
    @POST("like")
    Call<String> changeLikeServer(@Field("id") int id, @Field("value") int value);

    @FormUrlEncoded
    @POST("share")
    Call<String> changeShareServer(@Field("id") int id);
}
