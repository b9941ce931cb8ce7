/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface, where each method
 * returns an RxJava Observable of the parsed response. Callers obtain it through RetrofitProvider,
 * and which server a call reaches depends on the factory that created the proxy. Most methods take
 * a header map, each entry of which is sent as a request header; the client registration, ad and
 * consent calls send none.
 */
package com.jalsavan.tikbitz.retrofit;

import com.jalsavan.tikbitz.model.AdDataResponse;
import com.jalsavan.tikbitz.model.Consent;
import com.jalsavan.tikbitz.model.ConsentResponse;
import com.jalsavan.tikbitz.model.assetConfig.AssetConfig;
import com.jalsavan.tikbitz.model.audios.CategoryAudio;
import com.jalsavan.tikbitz.model.category.CategoryModel;
import com.jalsavan.tikbitz.model.downloadcomplete.Download;
import com.jalsavan.tikbitz.model.referearn.Category;
import com.jalsavan.tikbitz.model.registerfcm.RegisterClient;
import com.jalsavan.tikbitz.model.themeConfig.ThemeConfig;
import com.jalsavan.tikbitz.retrofit.register.Register;
import com.jalsavan.tikbitz.retrofit.update.Update;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    /**
     * Sends a POST with an empty body and parses the reply into Register.
     */
    @POST("/api/v1/client/register")
    Observable<Register> registerClient();

    @POST("/api/v1/client/fcm/registration")
    Observable<RegisterClient> registerFcmClient(@HeaderMap Map<String, String> header, @Body HashMap<String,String> map);

    @GET("/api/v1/client/themecategory/categories")
    Observable<CategoryModel> getListOfCategory(@HeaderMap Map<String, String> header);

    @PUT("/api/v1/client/theme/download/{id}")
    Observable<Download> callDownloadComplete(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "id") String themeId);

    @GET("/api/v1/client/theme-config")
    Observable<ThemeConfig> getThemeConfiguration(@HeaderMap Map<String, String> header);

    @GET("/api/v1/client/latest-version")
    Observable<Update> getForceUpdateData(@HeaderMap Map<String, String> header);

    @GET("/api/v2/client/theme/{categoryId}")
    Observable<com.jalsavan.tikbitz.model.themes.Category> getThemeListAsPerCatId(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "categoryId") String categoryId, @QueryMap HashMap<String,Integer> map);

    @POST("/api/v1/client/asset-config")
    Observable<AssetConfig> getAssetConfiguration(@HeaderMap Map<String, String> header, @Body HashMap<String,Integer> body);

    @GET("/api/v1/client/audio/download/{id}")
    Observable<com.jalsavan.tikbitz.retrofit.download.Download> getAssetAudioUrl(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "id") String audioId);

    @GET("/api/v1/client/all-audio")
    Observable<CategoryAudio> getAllAudioCategory(@HeaderMap Map<String, String> header);

    @GET("/api/v1/client/all-audio/download/{audioId}")
    Observable<com.jalsavan.tikbitz.retrofit.download.Download> getCategoryAudioUrl(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "audioId") String audioId);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path
     * instead of the host root; the two agree only when the base URL has no path.
     */
    @GET("api/v2/client/refer-earn/theme")
    Observable<Category> getReferAndEarn(@HeaderMap Map<String, String> header);

    @GET("/app/getAds")
    Observable<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    @GET("/consent/privacy-policy")
    Observable<Consent> getConsent(@QueryMap  HashMap<String,Object> map);

    /**
     * Also lacks a leading slash, so it too resolves relative to the base URL's path.
     */
    @POST("consent/policy-button")
    Observable<ConsentResponse> postSelection(@Body  HashMap<String,Object> map);
}
