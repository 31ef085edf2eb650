/*
 * Shows the user's saved profiles of one type as a list, loaded from the server on a background
 * task each time the view is created. onCreateView sets up the session and list view, then starts
 * GetSavedProfiles only when online. The task posts the session token and event id, keeps the
 * parsed bookmarks whose type matches savedType(), and on the UI thread binds them to row views.
 * The savedList field is shared state: the task replaces it, the adapter displays it and the click
 * listener reads it by position.
 */
package com.welvonex.dhl_app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.AttendeeDetailActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Bookmarked;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.BookmarksParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * "Saved Attendees" tab of BookmarkedFragment: the user's bookmarks fetched from the server, kept
 * when their attendee_type is savedType(). SavedSpeakerFragment reuses it for speakers.
 */
public class SavedAttendeeFragment extends Fragment {

    private ListView saved_list;
    private ProgressDialog pDialog;
    /**
     * Starts empty so the click listener has a list before any load; doInBackground later swaps in
     * a new instance rather than filling this one.
     */
    private ArrayList<Bookmarked> savedList = new ArrayList<Bookmarked>();
    private SessionManagement session;
    Constants constant = new Constants();

    /**
     * Subclasses override this to pick another bookmark type; the match in doInBackground ignores
     * case, so "a" is kept too.
     */
    String savedType() {
        return "A";
    }

    /**
     * Sends the whole Bookmarked object as an extra, so Bookmarked must be Serializable or
     * Parcelable for this putExtra overload to apply.
     */
    void openSaved(Bookmarked saved) {
        Intent intent = new Intent(getActivity(), AttendeeDetailActivity.class);
        intent.putExtra("fromActivity", "SavedAttendeesList");
        intent.putExtra("SpecificAttendee", saved);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_saved_attendee, container, false);
        session = new SessionManagement(getActivity().getApplicationContext());
        saved_list = (ListView) rootView.findViewById(R.id.saved_list);
        // With no adapter set yet, the empty view shows until results arrive, and stays if the
        // device is offline.
        saved_list.setEmptyView(rootView.findViewById(android.R.id.empty));
        saved_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because the adapter wraps this same savedList instance.
                openSaved(savedList.get(position));
            }
        });
        // When offline there is only a toast and no retry; the empty view stays on screen.
        if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
            new GetSavedProfiles().execute();
        } else {
            Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }
        return rootView;
    }

    private class GetSavedProfiles extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity(), R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the screen is blocked until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The token and event id come from the session created in onCreateView, which must run
            // before this task starts.
            params.add(new BasicNameValuePair("api_access_token", session.getAccessToken()));
            params.add(new BasicNameValuePair("event_id", session.getEventId()));
            String jsonStr = sh.makeServiceCall(constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
                    + constant.BOOKMARK_URL, ServiceHandler.POST, params);
            Log.d("Response: ", "> " + jsonStr);
            // Built fresh on each load, so a reload never duplicates earlier bookmarks.
            savedList = new ArrayList<Bookmarked>();
            for (Bookmarked saved : new BookmarksParser().BookmarksInfo_Parser(jsonStr)) {
                if (saved.getAttendee_type().equalsIgnoreCase(savedType())) {
                    savedList.add(saved);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Nothing is shown once the screen has closed.
            if (getActivity() == null) {
                return;
            }
            // Dismissed only after the activity check, since a dialog tied to a finished activity
            // cannot be dismissed.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A new adapter per load, over the list that doInBackground just filled.
            saved_list.setAdapter(new ArrayAdapter<Bookmarked>(getActivity(), R.layout.attendee_list_row, savedList) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Rows are recycled, so every field below is set on each call to stop a reused
                    // row keeping another bookmark's text.
                    if (convertView == null)
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.attendee_list_row, parent, false);
                    Bookmarked saved = getItem(position);
                    ((TextView) convertView.findViewById(R.id.name)).setText(saved.getFirst_name() + " " + saved.getLast_name());
                    ((TextView) convertView.findViewById(R.id.designation)).setText(saved.getDesignation());
                    ((TextView) convertView.findViewById(R.id.comp_name)).setText(saved.getCompany_name());
                    ((TextView) convertView.findViewById(R.id.city)).setText(saved.getAttendee_city());
                    // The image URL is the service base plus the image folder plus the bookmark's
                    // file name; the placeholder shows until the download completes, and the
                    // circle transform is applied before the image reaches the thumbnail.
                    PicassoTrustAll.getInstance(getContext())
                            .load(constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + saved.getAttendee_image())
                            .placeholder(R.drawable.user_pic_w).transform(new CirclePicassoTransform())
                            .into((ImageView) convertView.findViewById(R.id.thumbnail));
                    return convertView;
                }
            });
        }
    }
}
