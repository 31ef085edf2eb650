/*
 * Builds one Picasso on the first call and returns that same instance afterwards; any context
 * passed after the first call is ignored.
 */
package com.welvonex.dhl_app.utility;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class PicassoTrustAll {

    private static Picasso mInstance = null;

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Picasso.Builder(context).build();
        }
        return mInstance;
    }
}
