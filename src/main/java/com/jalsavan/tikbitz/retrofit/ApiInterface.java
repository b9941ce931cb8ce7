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

import w5.f_2;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @POST("/api/v1/client/register")
    f_2<Register> registerClient();

    @POST("/api/v1/client/fcm/registration")
    f_2<RegisterClient> registerFcmClient(@HeaderMap Map<String, String> header, @Body HashMap<String,String> map);

    @GET("/api/v1/client/themecategory/categories")
    f_2<CategoryModel> getListOfCategory(@HeaderMap Map<String, String> header);

    @PUT("/api/v1/client/theme/download/{id}")
    f_2<Download> callDownloadComplete(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "id") String themeId);

    @GET("/api/v1/client/theme-config")
    f_2<ThemeConfig> getThemeConfiguration(@HeaderMap Map<String, String> header);

    @GET("/api/v1/client/latest-version")
    f_2<Update> getForceUpdateData(@HeaderMap Map<String, String> header);

    @GET("/api/v2/client/theme/{categoryId}")
    f_2<com.jalsavan.tikbitz.model.themes.Category> getThemeListAsPerCatId(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "categoryId") String categoryId, @QueryMap HashMap<String,Integer> map);

    @POST("/api/v1/client/asset-config")
    f_2<AssetConfig> getAssetConfiguration(@HeaderMap Map<String, String> header, @Body HashMap<String,Integer> body);

    @GET("/api/v1/client/audio/download/{id}")
    f_2<com.jalsavan.tikbitz.retrofit.download.Download> getAssetAudioUrl(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "id") String audioId);

    @GET("/api/v1/client/all-audio")
    f_2<CategoryAudio> getAllAudioCategory(@HeaderMap Map<String, String> header);

    @GET("/api/v1/client/all-audio/download/{audioId}")
    f_2<com.jalsavan.tikbitz.retrofit.download.Download> getCategoryAudioUrl(@HeaderMap Map<String, String> header, @Path(encoded = true, value = "audioId") String audioId);

    @GET("api/v2/client/refer-earn/theme")
    f_2<Category> getReferAndEarn(@HeaderMap Map<String, String> header);

    @GET("/app/getAds")
    f_2<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    @GET("/consent/privacy-policy")
    f_2<Consent> getConsent(@QueryMap  HashMap<String,Object> map);

    @POST("consent/policy-button")
    f_2<ConsentResponse> postSelection(@Body  HashMap<String,Object> map);
}
