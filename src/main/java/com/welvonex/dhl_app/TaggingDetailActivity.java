/*
 * Looks up one person by the id passed in the intent, first among the stored attendees and then
 * among the stored speakers, and fills a profile card through show. The first match wins and ends
 * onCreate. With no match, or no id, the views keep whatever the layout gives them.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

/**
 * Shows the profile of a person tagged in a post, comment or message ("attendeeId"), looked up
 * among the stored attendees, then the stored speakers.
 */
public class TaggingDetailActivity extends Activity implements View.OnClickListener {

    private ImageView back_img, thumbnail;
    private TextView name, designation, company, city, desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagging_detail);
        back_img = (ImageView) findViewById(R.id.back_img_tagging);
        back_img.setOnClickListener(this);
        thumbnail = (ImageView) findViewById(R.id.tagging_thumbnail);
        name = (TextView) findViewById(R.id.tagging_name);
        designation = (TextView) findViewById(R.id.tagging_designation);
        company = (TextView) findViewById(R.id.tagging_company);
        city = (TextView) findViewById(R.id.tagging_city);
        desc = (TextView) findViewById(R.id.tagging_desc);

        String attendeeId = getIntent().getStringExtra("attendeeId");
        DBHelper welvonexDB = new DBHelper(this);
        // Ids are compared ignoring case. equalsIgnoreCase returns false for a null id, so a
        // missing extra matches nobody.
        for (Attendees a : welvonexDB.getAttendeeDetails()) {
            if (a.getAttendee_id().equalsIgnoreCase(attendeeId)) {
                show(a.getFirst_name() + " " + a.getLast_name(), a.getAttendee_designation(),
                        a.getAttendee_company(), a.getAttendee_city(), a.getAttendee_description(),
                        a.getAttendee_image());
                return;
            }
        }
        // Speakers are searched only when no attendee matched, so an id present in both lists
        // shows the attendee.
        for (Speaker s : welvonexDB.getSpeakerDetails()) {
            if (s.getAttendee_id().equalsIgnoreCase(attendeeId)) {
                show(s.getFirst_name() + " " + s.getLast_name(), s.getAttendee_designation(),
                        s.getAttendee_company(), s.getAttendee_city(), s.getAttendee_description(),
                        s.getAttendee_image());
                return;
            }
        }
    }

    private void show(String fullName, String desig, String comp, String cityName, String description, String image) {
        name.setText(fullName);
        designation.setText(desig);
        company.setText(comp);
        city.setText(cityName);
        desc.setText(description);
        Constants constant = new Constants();
        // Attendees and speakers both load their photo from the attendee image folder. The
        // placeholder shows while the photo loads.
        PicassoTrustAll.getInstance(this).load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + image)
                .placeholder(R.drawable.user_pic_w).transform(new CirclePicassoTransform()).into(thumbnail);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; it closes the screen with the
        // reverse slide animation.
        if (v == back_img) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }
}
