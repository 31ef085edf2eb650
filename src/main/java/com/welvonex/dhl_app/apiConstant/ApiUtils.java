/*
 * Static factory that creates an APIService bound to ApiConstant.baseUrl1 through RetrofitClient;
 * the private constructor blocks instantiation.
 */
package com.welvonex.dhl_app.apiConstant;

import com.welvonex.dhl_app.utility.RetrofitClient;

public class ApiUtils
{
    private ApiUtils()
    {
    }

    public static APIService getAPIService()
    {
        return RetrofitClient.getClient(ApiConstant.baseUrl1).create(APIService.class);
    }
}
