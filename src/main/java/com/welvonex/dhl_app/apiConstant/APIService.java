/*
 * Declares the app's HTTP endpoints as a Retrofit interface. ApiUtils builds an implementation
 * against the base URL, and each method returns a Call, so no request is sent until the caller
 * runs enqueue or execute.
 */
package com.welvonex.dhl_app.apiConstant;

import com.welvonex.dhl_app.pojo.JsonCustomerServiceResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIService
{
    @FormUrlEncoded
    @POST("specific_event_login")
    Call<JSONObject> makeLogin(@Field("email") String email,
                               @Field("password") String password,
                               @Field("event_id") String eventId,
                               @Field("registration_id") String registrationId,
                               @Field("mobile_os") String mobileOs,
                               @Field("platform") String platform,
                               @Field("device") String devic,
                               @Field("app_version") String version,
                               @Field("os_version") String os_version);

    /**
     * Sends a POST with no body and converts the reply into JsonCustomerServiceResponse.
     * CustomerServiceActivity splits that response into the five lists its adapter needs.
     */
    @POST("customer_service")
    Call<JsonCustomerServiceResponse> getCustomerService();

    @Multipart
    @POST("PostNewsFeed")
    Call<PostTextFeed> PostNewsFeed(@Part("type") RequestBody type,
                                    @Part("api_access_token") RequestBody api_access_token,
                                    @Part("event_id") RequestBody event_id,
                                    @Part("status") RequestBody status,
                                    @Part MultipartBody.Part file);

    /**
     * Overloads the method above by parameter count. This seven-argument form posts to
     * wall_status, sends the first value under user_type rather than type, and adds an angle part
     * and a second file part for a thumbnail.
     */
    @Multipart
    @POST("wall_status")
    Call<PostTextFeed> PostNewsFeed(@Part("user_type") RequestBody type,
                                    @Part("api_access_token") RequestBody api_access_token,
                                    @Part("event_id") RequestBody event_id,
                                    @Part("status") RequestBody status,
                                    @Part("angle") RequestBody angle,
                                    @Part MultipartBody.Part file,
                                    @Part MultipartBody.Part thumbnail);
}
