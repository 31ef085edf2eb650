/*
 * Declares the app's HTTP endpoints as a Retrofit interface; Retrofit builds the implementation,
 * and each method returns a Call that the caller must run to reach the server. The two list
 * endpoints send empty POST bodies. The other three send form-encoded fields naming the event, and
 * some send an access token. Parsing the response into the named response class is left to
 * whatever converter the Retrofit instance is set up with.
 */
package com.welvonex.dhl_app;

import com.welvonex.dhl_app.network.BaseResponse;
import com.welvonex.dhl_app.network.LeadersResponse;
import com.welvonex.dhl_app.pojo.JsonCustomerServiceResponse;
import com.welvonex.dhl_app.pojo.JsonOperationResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WebServices {

    /**
     * Takes no parameters, so the POST goes out with no body; the whole operations list comes back
     * as one JsonOperationResponse.
     */
    @POST("/dhl/API/event_api_call/operations")
    Call<JsonOperationResponse> getAlLOperation();

    @POST("/dhl/API/event_api_call/customer_service")
    Call<JsonCustomerServiceResponse> getCustomerService();



    @FormUrlEncoded
    @POST("/dhl/API/event_api_call/jigsaw_puzzle")
    Call<BaseResponse> submitScore (@Field("event_id") String eventId,
                                    @Field("api_access_token") String api_acess_token,
                                    @Field("image_name") String image_name,
                                    @Field("solved_time") int solved_time);

    /**
     * Unlike the other form endpoints, event_id is an int here and no access token is sent.
     */
    @FormUrlEncoded
    @POST("/dhl/API/event_api_call/jigsaw_puzzle_leader")
    Call<LeadersResponse> getLeaders (@Field("event_id") int eventId,
                                      @Field("image_name") String image_name);

    /**
     * Sends six string fields and reads the reply as the generic BaseResponse.
     */
    @FormUrlEncoded
    @POST("/dhl/API/event_api_call/getUserActivityReport")
    Call<BaseResponse> getUserActivityReport (@Field("event_id") String eventId,
                                              @Field("api_access_token") String api_acess_token,
                                              @Field("event_type") String eventType,
                                              @Field("page_id") String pageId,
                                              @Field("file_id") String file_id,
                                              @Field("content_type") String content_type);
}
