/*
 * Sends one request through HttpURLConnection and reads the whole body as a UTF-8 string; the two
 * shorter methods forward to the three-argument form.
 */
package com.welvonex.dhl_app.network;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/**
 * Blocking HTTP call for AsyncTasks: returns the response body, or null when the call fails.
 */
public class ServiceHandler {

    /**
     * Only POST is compared; any other int is sent as a query-string request.
     */
    public final static int POST = 2;

    public String makeServiceCall(String url, int method) {
        return makeServiceCall(url, method, null);
    }

    public String makeServiceCall_noti(String url, int method, List<NameValuePair> params) {
        return makeServiceCall(url, method, params);
    }

    // POST sends the params form-urlencoded; any other method appends them as a query string.
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        // [a=1, b=x y] encodes to "a=1&b=x+y"; no params give "", so a POST then sends an empty
        // body.
        String query = params != null ? URLEncodedUtils.format(params, "UTF-8") : "";
        HttpURLConnection conn = null;
        try {
            if (method != POST && query.length() > 0) {
                // ".../list?id=3" with query "a=1" becomes ".../list?id=3&a=1"; without a "?" it
                // becomes ".../list?a=1".
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // \A matches only at the start of input, so the first token is the whole stream; an
            // empty body gives no token and returns "".
            Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
