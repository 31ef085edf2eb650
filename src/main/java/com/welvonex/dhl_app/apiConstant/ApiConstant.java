package com.welvonex.dhl_app.apiConstant;

public class ApiConstant {

    // Not final: tests point both at the in-process server's port.
    public static String baseUrl = "http://127.0.0.1:8080/dhl/";
    public static String baseUrl1 = baseUrl + "API/event_api_call/";
}
