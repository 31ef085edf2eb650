/*
 * Shows the attendee list in a fragment under a back bar; tapping either the bar or its arrow icon
 * closes the screen with a slide-out animation.
 */
package com.welvonex.dhl_app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvonex.dhl_app.fragments.AttendeeFragment;

/**
 * Hosts AttendeeFragment (the People list) behind a back bar that closes the screen.
 */
public class AttendeeActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout back_edt_attendee_layout;
    private ImageView back_edt_attendee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee);
        back_edt_attendee_layout = (LinearLayout) findViewById(R.id.back_edt_attendee_layout);
        back_edt_attendee_layout.setOnClickListener(this);
        back_edt_attendee = (ImageView) findViewById(R.id.back_edt_attendee);
        back_edt_attendee.setOnClickListener(this);

        // This runs only on first creation. After a configuration change the fragment manager
        // restores the fragment already in content_frame, and replacing it again would discard
        // that restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new AttendeeFragment()).commit();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == back_edt_attendee || view == back_edt_attendee_layout) {
            finish();
            // Called right after finish so that closing uses the left-pull animation instead of
            // the default one.
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }
}
