package com.welvonex.dhl_app.fragments;

import android.content.Intent;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SpeakerDetailActivity;
import com.welvonex.dhl_app.data.Bookmarked;

/**
 * "Saved Speakers" tab of BookmarkedFragment: the saved profiles whose attendee_type is "S",
 * opened in SpeakerDetailActivity's "SavedSpeakerList" mode.
 */
public class SavedSpeakerFragment extends SavedAttendeeFragment {

    @Override
    String savedType() {
        return "S";
    }

    @Override
    void openSaved(Bookmarked saved) {
        Intent intent = new Intent(getActivity(), SpeakerDetailActivity.class);
        intent.putExtra("fromActivity", "SavedSpeakerList");
        intent.putExtra("SavedSpeakerList", saved);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
