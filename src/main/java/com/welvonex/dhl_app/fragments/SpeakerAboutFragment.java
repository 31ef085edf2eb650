package com.welvonex.dhl_app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;

/**
 * About tab of a speaker's detail screen: the description of the speaker whose id MyApplication
 * holds, read from the stored speaker list like the Sessions and Connect tabs.
 */
public class SpeakerAboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speaker_about, container, false);
        TextView speaker_about_desc = (TextView) rootView.findViewById(R.id.speaker_about_desc);
        speaker_about_desc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/FuturaStd-Medium.ttf"));

        String speakerId = ((MyApplication) getActivity().getApplicationContext()).getSpeakerId();
        for (Speaker speaker : new DBHelper(getActivity()).getSpeakerDetails()) {
            if (speaker.getAttendee_id().equalsIgnoreCase(speakerId)) {
                speaker_about_desc.setText(speaker.getAttendee_description());
            }
        }
        return rootView;
    }
}
