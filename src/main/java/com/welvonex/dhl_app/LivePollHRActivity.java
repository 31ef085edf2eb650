/*
 * Shows the activity_live_poll_hr layout; sets no listeners and loads no data.
 */
package com.welvonex.dhl_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LivePollHRActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_poll_hr);
    }
}
