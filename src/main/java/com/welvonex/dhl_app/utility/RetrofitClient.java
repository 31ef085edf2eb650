/*
 * Keeps one Retrofit instance for the base URL last asked for and builds a new one when a caller
 * passes a different URL. Each instance has two converters: JSON_OBJECT for replies declared as
 * JSONObject and Gson for every other type. Callbacks are posted through a main-looper Handler.
 */
package com.welvonex.dhl_app.utility;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit retrofit = null;

    // Call<JSONObject> replies are read as org.json; everything else goes through Gson.
    private static final Converter.Factory JSON_OBJECT = new Converter.Factory() {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit this factory declines the type, so it moves on to the
            // next factory, Gson.
            if (type != JSONObject.class) {
                return null;
            }
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody body) throws IOException {
                    try {
                        return new JSONObject(body.string());
                    } catch (JSONException e) {
                        // JSONException is checked and convert may only throw IOException, so a
                        // malformed body is wrapped and reaches the caller's onFailure.
                        throw new IOException(e);
                    }
                }
            };
        }
    };

    // Rebuilt when the base URL changes; callbacks run on the main thread, as Retrofit does on a device.
    public static Retrofit getClient(String baseUrl) {
        // Compares against HttpUrl's normalised string, so a URL written with an upper-case host,
        // for example, never matches and causes a rebuild on every call.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            final Handler handler = new Handler(Looper.getMainLooper());
            // Factory order matters: Gson accepts any type, so JSON_OBJECT must be added before it
            // or JSONObject replies would go to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(JSON_OBJECT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
