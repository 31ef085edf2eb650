package com.welvonex.dhl_app.customer_service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class Util {

    // The dialog the lists show when they have nothing to show.
    public static Dialog open(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("No data found")
                .setPositiveButton("OK", null)
                .create();
    }
}
