/*
 * Declares the Retrofit endpoints of one PHP API. Each method names an action as a bare query key
 * on api.php, and sends its arguments as extra query parameters for GET or as form fields for
 * POST. Retrofit builds the implementation from this interface; the fragment below does so with
 * VideoApiBaseUrl.getClient().create(VideoService.class). Each returned Call is executed or
 * enqueued by the caller, and its body is converted into the declared model type.
 */
package com.sydalix.shaadstutus.statuscollection.RetrofitUtils;

import com.sydalix.shaadstutus.statuscollection.DpFrag.Cat_wise_dp;
import com.sydalix.shaadstutus.statuscollection.GifModule.GifResponse;
import com.sydalix.shaadstutus.statuscollection.Login;
import com.sydalix.shaadstutus.statuscollection.Model.Category;
import com.sydalix.shaadstutus.statuscollection.Model.Getprofile;
import com.sydalix.shaadstutus.statuscollection.Model.GifCategory;
import com.sydalix.shaadstutus.statuscollection.Model.GifList;
import com.sydalix.shaadstutus.statuscollection.Model.ImageCategory;
import com.sydalix.shaadstutus.statuscollection.Model.Imagelist;
import com.sydalix.shaadstutus.statuscollection.Model.Register;
import com.sydalix.shaadstutus.statuscollection.Model.URDUDATA;
import com.sydalix.shaadstutus.statuscollection.Model.Videos;
import com.sydalix.shaadstutus.statuscollection.Model.Videosv;
import com.sydalix.shaadstutus.statuscollection.mehdi.Cat_wise_mahendi;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VideoService {

    @GET("api.php?get_status")
    Call<Videos> getStatus(@Query("page") int page, @Query("c_id") int cid);

    @GET("api.php?tranding_video")
    Call<Videosv> getHomePageVideos(@Query("page") int page);

    @GET("api.php?get_videocategory")
    Call<Category> getCategories();

    /**
     * getRecentGreetingsList further down sends this same action key, but converts the body into
     * GifList instead of GifResponse.
     */
    @GET("api.php?get_recent_gif")
    Call<GifResponse> getRecentGifs(@Query("page") int page);

    @GET("api.php?get_gif")
    Call<GifResponse> getgiflist(@Query("gc_id") int imgid, @Query("page") int page);

    /**
     * catId and shorting are passed through as strings. Retrofit leaves out a query parameter
     * whose value is null, so a null shorting sends only c_id and page.
     */
    @GET("api.php?get_video")
    Call<Videosv> getCategoryWiseVideos(@Query("c_id") String catId, @Query("page") int page, @Query("shorting") String shorting);

    @GET("api.php?get_recent_status")
    Call<Videos> getRecent(@Query("page") int page);


    /**
     * Images and statuses each come in _asc and plain pairs per language. Each method takes only a
     * page number; within a pair, only the action key the server receives differs.
     */
    @GET("api.php?get_image_english_asc")
    Call<Imagelist> get_image_english_asc(@Query("page") int page);

    @GET("api.php?get_image_english")
    Call<Imagelist> getRecentImagesListenglish(@Query("page") int page);

    @GET("api.php?get_image_hindi_asc")
    Call<Imagelist> get_image_hindi_asc(@Query("page") int page);

    @GET("api.php?get_image_hindi")
    Call<Imagelist> getRecentImagesListhindi(@Query("page") int page);

    @GET("api.php?get_image_urdu_asc")
    Call<Imagelist> get_image_urdu_asc(@Query("page") int page);

    @GET("api.php?get_image_urdu")
    Call<Imagelist> getRecentImagesListurdu(@Query("page") int page);

    @GET("api.php?get_status_english_asc")
    Call<Videos> get_status_english_asc(@Query("page") int page);

    @GET("api.php?get_status_english")
    Call<Videos> get_status_english(@Query("page") int page);

    @GET("api.php?get_status_urdu_asc")
    Call<Videos> get_status_urdu_asc(@Query("page") int page);

    @GET("api.php?get_status_urdu")
    Call<Videos> get_status_urdu(@Query("page") int page);

    @GET("api.php?get_status_hindi_asc")
    Call<Videos> get_status_hindi_asc(@Query("page") int page);

    @GET("api.php?get_status_hindi")
    Call<Videos> get_status_hindi(@Query("page") int page);

    @GET("api.php?get_image")
    Call<Imagelist> getimagelist(@Query("ic_id") int imgid, @Query("page") int page);

    @GET("api.php?get_imagecategory")
    Call<ImageCategory> getimagecat();

    @GET("api.php?get_gifcategory")
    Call<GifCategory> getgifcat();

    @GET("api.php?get_recent_gif")
    Call<GifList> getRecentGreetingsList(@Query("page") int page);


    /**
     * The user id goes out as a String here, while getmyStatus and getmyStatusimage take it as an
     * int.
     */
    @GET("api.php?getUserProfile")
    Call<Getprofile> getUserProfile(@Query("id") String uid);

    @FormUrlEncoded
    @POST("api.php?postUserLogin")
    Call<Login> users_login(@Field("email") String email, @Field("password") String password);

    /**
     * image is a plain text form field, so whatever string the caller passes is sent as is; no
     * file part is attached.
     */
    @FormUrlEncoded
    @POST("api.php?postUserRegister")
    Call<Register> user_register(@Field("name") String name, @Field("email") String email,
                                 @Field("phone") String phone, @Field("image") String image,
                                 @Field("password") String password
    );

    /**
     * Each of the four values travels as a form field; the answer is converted into URDUDATA.
     */
    @FormUrlEncoded
    @POST("api.php?upload_user_status")
    Call<URDUDATA> upload_user_status(@Field("u_name") String name, @Field("u_id") String uid,
                                      @Field("us_type") String type, @Field("status_name") String status_name);

    /**
     * Here page comes before u_id in the signature, unlike getStatus, where page precedes c_id.
     */
    @GET("api.php?get_user_status_users")
    Call<Videos> getmyStatus(@Query("page") int page, @Query("u_id") int uid);

    @GET("api.php?get_user_image_users")
    Call<Imagelist> getmyStatusimage(@Query("page") int page, @Query("u_id") int uid);


    @GET("api.php?get_dp_category")
    Call<Category> get_dp_category();

    /**
     * Unlike the paged list calls, get_dp and get_mehdi send only a category id as a form field,
     * with no page number.
     */
    @FormUrlEncoded
    @POST("api.php?get_dp")
    Call<Cat_wise_dp> get_dp(@Field("c_id") String cat_id);

    @GET("api.php?get_mehdi_category")
    Call<Category> get_mehdi_category();

    @FormUrlEncoded
    @POST("api.php?get_mehdi")
    Call<Cat_wise_mahendi> get_mehdi(@Field("c_id") String cat_id);

    @GET("api.php?get_user_image")
    Call<Imagelist> get_user_image(@Query("page") int page);

    /**
     * The fragment below uses this action for its paged list, passing its currentPage.
     */
    @GET("api.php?get_user_status")
    Call<Videos> get_user_status(@Query("page") int page);

}
