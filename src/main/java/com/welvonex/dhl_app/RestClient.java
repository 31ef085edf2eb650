package com.welvonex.dhl_app;

import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.utility.RetrofitClient;

/**
 * WebServices paths are absolute ("/dhl/API/..."), so any base URL on the server's host serves.
 */
public class RestClient {

    private static RestClient instance;

    public static RestClient getInstance() {
        if (instance == null) {
            instance = new RestClient();
        }
        return instance;
    }

    public WebServices getWebServices() {
        return RetrofitClient.getClient(ApiConstant.baseUrl1).create(WebServices.class);
    }
}
