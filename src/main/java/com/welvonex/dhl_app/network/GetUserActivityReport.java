/*
 * Builds one Retrofit call from the event, page, file and content type, and sends it only when
 * userActivityReport is called; the reply is only logged.
 */
package com.welvonex.dhl_app.network;

import android.content.Context;
import android.util.Log;

import com.welvonex.dhl_app.RestClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reports one user activity (a file or video opened from a page) to the server, off the main thread.
 */
public class GetUserActivityReport {

    private final Call<BaseResponse> call;

    public GetUserActivityReport(Context context, String eventId, String accessToken, String eventType,
                                 String pageId, String fileId, String contentType) {
        call = RestClient.getInstance().getWebServices()
                .getUserActivityReport(eventId, accessToken, eventType, pageId, fileId, contentType);
    }

    /**
     * A Retrofit Call can be enqueued once, so each report needs a new instance; the callbacks run
     * later and nothing is returned to the caller.
     */
    public void userActivityReport() {
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                Log.d("UserActivityReport", "code " + response.code());
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                Log.e("UserActivityReport", "failed", t);
            }
        });
    }
}
