/*
 * Shows four tiles that open contest screens, all styled with a custom font. onCreateView reads
 * the stored user profile for the access token, builds the profile URL and registers this fragment
 * as the tiles' click listener. onPause stops any playing video, and onDestroyView closes the
 * database handles opened in onCreateView. GetProfileDetails posts the access token to the profile
 * service and, when the status is "success", replaces the stored profile with the one it parsed.
 */
package com.welvonex.dhl_app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.welvonex.dhl_app.FolderQuizActivity;
import com.welvonex.dhl_app.MainActivityGame;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.SelfieChooserActivity;
import com.welvonex.dhl_app.VideoContest;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.parsers.UserProfileParser;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ContestFragment extends Fragment implements View.OnClickListener {
	View rootView;
	Constants constant;
	ProgressDialog pDialog;

	TextView txtAudio, txtVideo, txtSelfie, txtJigsaw;
	LinearLayout llAudio, llVideo, llCamera, llPuzzle;
	private DBHelper welvonexDB;
	private SQLiteDatabase db;
	/**
	 * Built in onCreateView from the service URL, folder and profile path in Constants.
	 */
	private String profile_url_separate = "";
	String message = "";
	private UserProfile userData;
	private UserProfileParser userParser;
	String accessToken;
	ConnectionDetector cd;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_contest, container, false);

		llAudio = (LinearLayout) rootView.findViewById(R.id.llAudio);
		llVideo = (LinearLayout) rootView.findViewById(R.id.llVideo);
		llCamera = (LinearLayout) rootView.findViewById(R.id.llCamera);
		llPuzzle = (LinearLayout) rootView.findViewById(R.id.llPuzzle);

		txtAudio = (TextView) rootView.findViewById(R.id.txtAudio);
		txtVideo = (TextView) rootView.findViewById(R.id.txtVideo);
		txtSelfie = (TextView) rootView.findViewById(R.id.txtSelfie);
		txtJigsaw = (TextView) rootView.findViewById(R.id.txtJigsaw);

		welvonexDB = new DBHelper(getActivity());
		db = welvonexDB.getWritableDatabase();

		// The access token comes from the profile stored in the local database, not from the
		// session.
		userData = welvonexDB.getUserProfile();
		constant = new Constants();
		accessToken = userData.getApi_access_token();
		profile_url_separate = constant.WEBSERVICE_URL
				+ constant.WEBSERVICE_FOLDER
				+ constant.EDIT_PROFILE_SEPRATE;

		Typeface typeface=Typeface.createFromAsset(getActivity().getAssets(), "fonts/FuturaStd-Medium.ttf");
		txtAudio.setTypeface(typeface);
		txtVideo.setTypeface(typeface);
		txtSelfie.setTypeface(typeface);
		txtJigsaw.setTypeface(typeface);

		cd = new ConnectionDetector(getActivity().getApplicationContext());

		// check Internet connection
		cd.isConnectingToInternet();

		llAudio.setOnClickListener(this);
		llVideo.setOnClickListener(this);
		llCamera.setOnClickListener(this);
		llPuzzle.setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Each tile id maps to one screen, opened with the slide-in animation.
		switch (view.getId()) {
		case R.id.llAudio:
			startActivity(new Intent(getActivity(), FolderQuizActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in,
					R.anim.slide_out);
			break;
		case R.id.llVideo:
			startActivity(new Intent(getActivity(), SelfieChooserActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in,
					R.anim.slide_out);
			break;
		case R.id.llCamera:
			startActivity(new Intent(getActivity(), VideoContest.class));
			getActivity().overridePendingTransition(R.anim.slide_in,
					R.anim.slide_out);
			break;
		case R.id.llPuzzle:
			startActivity(new Intent(getActivity(), MainActivityGame.class));
			getActivity().overridePendingTransition(R.anim.slide_in,
					R.anim.slide_out);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops JZVideoPlayer playback so video does not keep running once the fragment leaves the
		// screen.
		JZVideoPlayer.releaseAllVideos();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The database is closed before its helper; both were opened in onCreateView.
		if (db != null) {
			db.close();
		}
		if (welvonexDB != null) {
			welvonexDB.close();
		}
	}

	private class GetProfileDetails extends AsyncTask<Void, Void, Void> {
		/**
		 * Holds the response's status string, which onPostExecute compares with "success".
		 */
		String error;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A modal dialog that cannot be cancelled blocks input while the request runs.
			pDialog = new ProgressDialog(getActivity(),
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			ServiceHandler sh = new ServiceHandler();
			// Making a request to url and getting response
			List<NameValuePair> params1 = new ArrayList<>();
			params1.add(new BasicNameValuePair("api_access_token", accessToken));
			String jsonStr = sh.makeServiceCall(profile_url_separate,
					ServiceHandler.POST, params1);

			Log.d("Response: ", "> " + jsonStr);

			if (jsonStr != null) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);

					error = jsonObj.getString("status");
					message = jsonObj.getString("msg");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d("Response: contest ", "> " + jsonStr);

			// The profile is parsed from the whole response whatever its status, but it is stored
			// only on success.
			userParser = new UserProfileParser();
			userData = userParser.UserData_Parser(jsonStr);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;

			}

			// Clearing before inserting keeps a single profile row, and re-reading makes userData
			// match what was stored.
			if (error.equalsIgnoreCase("success")) {
				welvonexDB.clearUserProfileTable();
				welvonexDB.insertUserData(userData, db);
				userData = welvonexDB.getUserProfile();
			}
		}
	}

}
