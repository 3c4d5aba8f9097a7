package com.callavio.telugustatus.api;

import com.callavio.telugustatus.models.AllCat;
import com.callavio.telugustatus.models.AllMainStatus;
import com.callavio.telugustatus.models.AllMainStatusOld;
import com.callavio.telugustatus.models.AllStatusNew;
import com.callavio.telugustatus.models.AllStatusRecent;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The status server (RetrofitManager.getRetrofit / getCachedRetrofit). Lists are paged from page
 * 1; key is the app's key. Update calls: type 0 share, 1 like, 2 report; count is the new total
 * for shares and likes, the number of reports to add for a report.
 */
public interface MovieServiceOld {

    @GET("categories")
    Call<AllCat> getAllCat();

    @GET("first")
    Call<AllStatusNew> firstCallNew(@Query("key") String key);

    @GET("statuses")
    Call<AllStatusRecent> recentCall(@Query("page") int page, @Query("count") int count, @Query("key") String key);

    /**
     * Paged by uid alone; unlike the other list calls it sends no key.
     */
    @GET("statuses")
    Call<AllMainStatus> getUserStaus(@Query("page") int page, @Query("uid") String uid);

    // type 0: every type; premium 1 or 0: premium or free statuses of that type; follower: the
    // statuses of the people that uid follows (null: everyone's)
    @GET("statuses?order=trending")
    Call<AllMainStatus> getOldTrending(@Query("page") int page, @Query("type") int type, @Query("premium") int premium,
                                       @Query("follower") String follower, @Query("key") String key);

    /**
     * Same trending order, narrowed to one category and type.
     */
    @GET("statuses?order=trending")
    Call<AllMainStatus> getCatTrendingStatus(@Query("page") int page, @Query("type") int type, @Query("cat") int cat, @Query("key") String key);

    /**
     * The type is fixed in the path: 2 here, 1 in getMainStatus, 3 in getVideoStatus. These calls
     * answer in the AllMainStatusOld model, the others in AllMainStatus.
     */
    @GET("statuses?type=2")
    Call<AllMainStatusOld> getMainImages(@Query("page") int page, @Query("key") String key);

    @GET("statuses")
    Call<AllMainStatusOld> getOldAll(@Query("page") int page, @Query("key") String key);

    @GET("statuses")
    Call<AllMainStatusOld> getOldAllCat(@Query("page") int page, @Query("cat") int cat, @Query("key") String key);

    @GET("statuses")
    Call<AllMainStatusOld> getCatStatus(@Query("page") int page, @Query("type") int type, @Query("cat") int cat, @Query("key") String key);

    @GET("statuses?type=1")
    Call<AllMainStatusOld> getMainStatus(@Query("page") int page, @Query("key") String key);

    // cat null: every category
    @GET("statuses?type=3")
    Call<AllMainStatus> getVideoStatus(@Query("page") int page, @Query("count") int count, @Query("cat") Integer cat, @Query("key") String key);

    @FormUrlEncoded
    @POST("post")
    Call<String> postStatus(@Field("uid") String uid, @Field("status") String status, @Field("cat") int cat, @Field("type") int type);

    /**
     * The video statuses' counts go to their own path; type and count follow the same rules as
     * updateCount.
     */
    @FormUrlEncoded
    @POST("video/count")
    Call<String> updateVideoCount(@Field("id") int id, @Field("type") int type, @Field("count") int count);

    @FormUrlEncoded
    @POST("count")
    Call<String> updateCount(@Field("id") int id, @Field("type") int type, @Field("count") int count);

    @FormUrlEncoded
    @POST("follow")
    Call<String> updateFollow(@Field("follower") String follower, @Field("following") String following, @Field("status") int status);

    /**
     * The raw body comes back; the caller must close it.
     */
    @FormUrlEncoded
    @POST("report")
    Call<ResponseBody> updateReportown(@Field("id") int id, @Field("type") int type, @Field("flag") int flag, @Field("feedback") String feedback);
}
