/*
 * Fills the speaker profile header from the Serializable passed in the intent and hosts
 * SpeakerDetailFragment below it. Before the fragment is added, onCreate places the speaker's id
 * and name on MyApplication and in a static field of SpeakerDetailActivity, where the tab
 * fragments look them up. The header and the back controls are handled entirely in this class.
 */
package com.welvonex.dhl_app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.fragments.SpeakerDetailFragment;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

/**
 * Speaker profile opened from the speaker lists: header from the "SpecificSpeaker" extra, and the
 * About / Sessions / Connect tabs of SpeakerDetailFragment, which read the speaker from MyApplication.
 */
public class SpeakerDetailNew_Activity extends FragmentActivity implements View.OnClickListener {

    LinearLayout back_speaker_detail;
    ImageView back_img_speaker;
    Constants constant = new Constants();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_detail_new);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

        back_speaker_detail = (LinearLayout) findViewById(R.id.back_speaker_detail);
        back_speaker_detail.setOnClickListener(this);
        back_img_speaker = (ImageView) findViewById(R.id.back_img_speaker);
        back_img_speaker.setOnClickListener(this);
        TextView speaker_name = (TextView) findViewById(R.id.speaker_detail_name);
        TextView speaker_designation = (TextView) findViewById(R.id.speaker_detail_designation);
        TextView speaker_comp_name = (TextView) findViewById(R.id.speaker_detail_comp_name);
        TextView speaker_city = (TextView) findViewById(R.id.speaker_detail_city);
        speaker_name.setTypeface(typeFace);
        speaker_designation.setTypeface(typeFace);
        speaker_comp_name.setTypeface(typeFace);
        speaker_city.setTypeface(typeFace);

        // The extra must be present; every header field is filled straight from it.
        Speaker specificSpeaker = (Speaker) getIntent().getSerializableExtra("SpecificSpeaker");
        speaker_name.setText(specificSpeaker.getFirst_name() + " " + specificSpeaker.getLast_name());
        speaker_designation.setText(specificSpeaker.getAttendee_designation());
        speaker_comp_name.setText(specificSpeaker.getAttendee_company());
        speaker_city.setText(specificSpeaker.getAttendee_city());
        // The photo URL is the base URL, then the speaker image folder, then the file name. The
        // placeholder shows while the photo loads, and the circle transform crops it round.
        PicassoTrustAll.getInstance(this)
                .load(constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL + specificSpeaker.getAttendee_image())
                .placeholder(R.drawable.user_pic_f).transform(new CirclePicassoTransform())
                .into((ImageView) findViewById(R.id.speaker_detail_thumbnail));

        // The tab fragments find their speaker through these, as with SpeakerDetailActivity.
        MyApplication appDelegate = (MyApplication) getApplicationContext();
        appDelegate.setSpeakerId(specificSpeaker.getAttendee_id());
        // The stored name joins first and last name with no space, unlike the header text; for
        // example, "Ann" and "Lee" give "AnnLee".
        appDelegate.setSpeakerName(specificSpeaker.getFirst_name() + specificSpeaker.getLast_name());
        SpeakerDetailActivity.speakerName = specificSpeaker.getFirst_name() + specificSpeaker.getLast_name();

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so replacing it again would rebuild the tabs.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SpeakerDetailFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the back row and its icon close the screen with the reverse slide animation.
        if (v == back_speaker_detail || v == back_img_speaker) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }
}
