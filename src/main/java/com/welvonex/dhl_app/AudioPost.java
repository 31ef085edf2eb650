/*
 * Lets the user pick or record an audio clip, checks its size or length, previews it, and uploads
 * it with a title as a multipart form to a web service. onCreate asks for storage read permission
 * on Android 6.0 and later, then opens a chooser dialog. The choice starts a picker or recorder
 * activity, and onActivityResult turns the returned URI into a path stored in audioUrl and the
 * static audioFile, then loads it into the shared MediaPlayer. The submit button starts
 * SubmitAudio, which posts the file with the session's access token and event id, parses the
 * reply's status and msg, and finishes the screen with a result extra.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.welvonex.dhl_app.network.NoSSLv3SocketFactory;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.ScalingUtilities;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Screen to post an audio file.
 */

public class AudioPost extends Activity {

	TextView txtTitle;
	ImageView post_thumbnail, imgPlay;
	EditText editName;
	LinearLayout llPost;

	/**
	 * Request code for the picker; onActivityResult matches it to treat the returned URI as a
	 * chosen existing audio file.
	 */
	static final int RQS_OPEN_AUDIO = 11;
	private String accessToken;

	// CONSTANTS OBJECT

	private Constants constant;

	// SESSION MANAGEMENT
	SessionManagement session;
	String audioUrl, postUrl, eventId;
	/**
	 * Static, so it keeps the last selected file beyond this instance; SubmitAudio reads it when
	 * building the file part.
	 */
	public static File audioFile;

	Button btnSubmit;

	/**
	 * Request code for the recorder intent, matched in onActivityResult.
	 */
	public static int RECORD_REQUEST = 12;

	/**
	 * One player is shared by the play button, the completion listener and onActivityResult, and
	 * it is released in onDestroy.
	 */
	MediaPlayer mp;

	/**
	 * Title captured when submit is pressed and read by SubmitAudio on its background thread.
	 */
	String name = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_post);

		mp = new MediaPlayer();

		llPost = (LinearLayout) findViewById(R.id.llData);
		post_thumbnail = (ImageView) findViewById(R.id.imgpreview);
		editName = (EditText) findViewById(R.id.editName);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		imgPlay = (ImageView) findViewById(R.id.imgPlay);
		TextView uploadlocation=(TextView)findViewById(R.id.upload);
		// Font path
		String fontPath = "fonts/FuturaStd-Medium.ttf";
		// Loading Font Face
		Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);
		uploadlocation.setTypeface(tf);
		uploadlocation.setVisibility(View.GONE);

		// Runtime permission applies only from Android 6.0; below it the chooser opens at once.
		// When a request is made, the chooser waits for onRequestPermissionsResult, which matches
		// request code 0.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int permissionRead = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if(permissionRead != PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.
								READ_EXTERNAL_STORAGE},  0);
			}else {
				showAudioAlert(R.array.selectAudio);
			}
		}else {
			showAudioAlert(R.array.selectAudio);
		}

		LinearLayout layout = (LinearLayout) findViewById(R.id.back_edt_gallery_layout);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		btnSubmit.setTypeface(tf);
		txtTitle.setTypeface(tf);
		editName.setTypeface(tf);

		imgPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles playback; the icon shows the action the next tap will take.
				if (mp.isPlaying()) {
					mp.pause();
					imgPlay.setImageResource(R.drawable.ic_media_play);
				} else {
					mp.start();
					imgPlay.setImageResource(R.drawable.ic_media_pause);
				}

			}
		});

		// Resets the icon when the clip ends, so the next tap starts playback again.
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				imgPlay.setImageResource(R.drawable.ic_media_play);
			}
		});

		// CONSTANT
		constant = new Constants();

		// BUILD THE POST URL
		postUrl = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER
				+ constant.POST_AUDIO;

		// SESSION MANAGEMENT
		session = new SessionManagement(getApplicationContext());
		// Token and event id are read once here and sent by SubmitAudio, so a session change after
		// onCreate is not picked up.
		accessToken = session.getAccessToken();
		eventId = session.getEventId();

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConnectionDetector mConnection = new ConnectionDetector(
						AudioPost.this);

				// Connectivity is checked first, then a non-empty title is required; only when
				// both pass does the upload start.
				if (mConnection.isConnectingToInternet()) {
					if (TextUtils.isEmpty(editName.getText().toString())) {
						Toast.makeText(AudioPost.this, "Enter title",
								Toast.LENGTH_SHORT).show();
					} else {

						name = editName.getText().toString();

						new SubmitAudio().execute(postUrl);
					}
				} else {
					Toast.makeText(getBaseContext(), "No Internet Connection",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (mp != null) {
			// Frees the native player; mp must not be used after this.
			mp.release();
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 0: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Only request 0 is handled; a grant opens the chooser, and a denial shows
					// just a toast with no chooser.
					showAudioAlert(R.array.selectAudio);
				} else {
					Toast.makeText(this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	/**
	 * Shows a single-choice list from resArray with the first item preselected; the selection
	 * callback hands the chosen index to selectAudioType.
	 */
	public void showAudioAlert(int resArray) {
		MaterialDialog dialogSearchLocation = new MaterialDialog.Builder(AudioPost.this)
				.title("Select Audio")
				.theme(Theme.DARK)
				.items(resArray)
				.titleColor(getResources().getColor(android.R.color.black))
				.contentColor(getResources().getColor(android.R.color.black))
				.itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
					@Override
					public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						selectAudioType(which);
						return true;
					}
				})
				.positiveText("CHOOSE")
				.show();
	}
	private void selectAudioType(int which) {
		// Index 0 opens the system audio picker and index 1 the recorder; any other index does
		// nothing.
		if (which == 0) {
			// pick an existing audio file
			try {
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(Intent.createChooser(intent, "Select Audio"),RQS_OPEN_AUDIO);
			}catch (Exception e){

			}

		} else if (which == 1) {
			Toast.makeText(this, "Record an audio not more than 1 minute",Toast.LENGTH_SHORT).show();
			// The recorder opens 2000 ms later, leaving the one-minute toast time to show; if no
			// app handles RECORD_SOUND_ACTION, "Recorder not found" is shown.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

			// open the sound recorder
			try {
				Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
				startActivityForResult(intent, RECORD_REQUEST);
			}catch (Exception e){
				try {
					e.printStackTrace();
					Toast.makeText(AudioPost.this, "Recorder not found",Toast.LENGTH_SHORT).show();
				}catch (Exception e2){
					e2.printStackTrace();
				}
			}
				}
			}, 2000);

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RQS_OPEN_AUDIO && resultCode == RESULT_OK) {
			Uri selectedImageUri = data.getData();
			ArrayList<String> tempUrlList = new ArrayList<String>();

			// ScalingUtilities.getPath resolves the content URI to a filesystem path for File and
			// MediaPlayer.
			audioUrl =  ScalingUtilities.getPath(this,data.getData());
			audioFile = new File(audioUrl);
			long file_size = audioFile.length();

			// Size is in whole mebibytes rounded down, so files of 5,242,880 bytes and more are
			// rejected; a 5,242,879-byte file gives 4 and passes.
			long mbFileSize = AudioPost.bytesToMeg(file_size);

			if (mbFileSize >= 5) {
				Toast.makeText(AudioPost.this, "Upload a audio not more than 5 MB in size", Toast.LENGTH_SHORT).show();
			}else {


			try {
				// Prepared here so the play button can start at once; the post panel appears only
				// after preparing succeeds.
				mp.setDataSource(audioFile.getAbsolutePath());
				mp.prepare();
				llPost.setVisibility(View.VISIBLE);
				Toast.makeText(AudioPost.this, "Audio selected", Toast.LENGTH_SHORT).show();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			}
		}else if (requestCode == RQS_OPEN_AUDIO && resultCode == RESULT_CANCELED) {
			// Backing out of the picker closes the whole screen, since there is nothing to post.
			finish();
		}

		if (requestCode == RECORD_REQUEST && resultCode == RESULT_OK) {

			Uri selectedImageUri = data.getData();
			audioUrl =  ScalingUtilities.getPath(this,data.getData());
			audioFile = new File(audioUrl);





			try {

				// A temporary player measures the recording's length in milliseconds and is
				// released before the shared player loads the file.
				android.media.MediaPlayer player = new android.media.MediaPlayer();
				player.reset();
				player.setDataSource(audioUrl);
				player.prepare();
				long duration = player.getDuration();
				player.release();
				Log.i("android", "data is " + duration);

				// Whole seconds truncate, so 60,999 ms gives 60 and is accepted, while 61,000 ms
				// gives 61 and is rejected.
				int getTime = (int) (duration / 1000);

				if (getTime > 60){
					Toast.makeText(AudioPost.this,"Record an audio not more than 1 minute",Toast.LENGTH_SHORT).show();
				}else {

					// In this branch the panel is shown before the shared player is prepared, so
					// it appears even if preparing fails.
					llPost.setVisibility(View.VISIBLE);
					try {
						mp.setDataSource(audioFile.getAbsolutePath());
						mp.prepare();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}


			} catch (IOException e) {
				e.printStackTrace();
			}

		}else if (requestCode == RECORD_REQUEST && resultCode == RESULT_CANCELED) {
			finish();
		}
	}



	/**
	 * Runs the upload off the UI thread: a modal progress dialog in onPreExecute, the network call
	 * and JSON parse in doInBackground, and the toast and result in onPostExecute. The error and
	 * message fields carry the parsed status and msg between the two.
	 */
	public class SubmitAudio extends AsyncTask<String, String, JSONObject> {

		ProgressDialog pDialog = null;
		JSONObject status;
		String res = null;
		String json1 = "";
		InputStream inputStream = null;
		JSONObject json = null;
		/**
		 * Holds the reply's status; it starts empty, so onPostExecute takes the failure branch
		 * when nothing was parsed.
		 */
		String error = "";
		String message = "";

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(AudioPost.this,
					R.style.Base_Theme_AppCompat_Dialog_Alert);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... url) {

			DefaultHttpClient httpClient = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(url[0]);
			try {
				MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("audio/*");
				OkHttpClient client = null;
				try {

					URL url1 = new URL(postUrl);
					NoSSLv3SocketFactory sslFactory = new NoSSLv3SocketFactory(url1);
					// If building the client throws, client stays null; the call below then
					// throws, and the outer catch leaves res null.
					client = getOkHttpClient().newBuilder().build();


				} catch (Exception e) {
					e.printStackTrace();
				}

				// Form fields are the token, the event id and the title. When a path is set, the
				// file is added under contest_audio_file, named by its last path segment, e.g.
				// /storage/x/clip.mp3 gives clip.mp3.
				MultipartBody.Builder builder = new MultipartBody.Builder();
				builder.setType(MultipartBody.FORM);
				builder.addFormDataPart("api_access_token", accessToken);
				builder.addFormDataPart("event_id", eventId);
				builder.addFormDataPart("name", name);


				String fileName = audioUrl.substring(audioUrl.lastIndexOf("/") + 1);

				if (audioUrl == null || audioUrl.equalsIgnoreCase("")) {

				}else{
					builder.addFormDataPart("contest_audio_file", fileName, RequestBody.create(MEDIA_TYPE_MARKDOWN, audioFile));

				}

				RequestBody requestBody = builder.build();

				Request request = new Request.Builder().url(postUrl).post(requestBody).build();
				Response response1 = null;
				try {
					// A synchronous call, which is allowed because this runs on the background
					// thread; an IOException leaves response1 null.
					response1 = client.newCall(request).execute();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Adapts the OkHttp response to an Apache HttpResponse so EntityUtils can read the
				// body as a string.
				HttpResponse response = transformResponse(response1);
				res = EntityUtils.toString(response.getEntity());

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// A null res or malformed JSON is logged, leaving json null and error and message
				// unchanged.
				json = new JSONObject(res);
				Log.i("JSON", "res " + json);
				error = json.getString("status");
				message = json.getString("msg");
			} catch (JSONException e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			} catch (Exception e) {
				Log.e("JSON Parser", "Error parsing data " + e.toString());
			}
			// The result may be null; onPostExecute relies on the error and message fields rather
			// than this value.
			return json;
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			super.onPostExecute(json);

			if (pDialog != null) {
				pDialog.dismiss();
				pDialog = null;
			}
			// Shows the server's msg whenever one was parsed, whatever the status.
			if (!TextUtils.isEmpty(message)) {
				Toast.makeText(AudioPost.this, message, Toast.LENGTH_SHORT).show();
			}
			// Only a status of "success" (case ignored) gives result true. Both branches return
			// RESULT_OK, so the caller must read the result extra to tell them apart; the failure
			// branch reuses the launching intent.
			if (error.equalsIgnoreCase("success")) {
				Intent intent = new Intent();
				intent.putExtra("result", true);
				setResult(Activity.RESULT_OK, intent);
				finish();
			} else {
				Intent intent = getIntent();
				intent.putExtra("result", false);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		}
	}

	/**
	 * Bytes per mebibyte, 1024 × 1024.
	 */
	private static final long MEGABYTE = 1048576L;

	/**
	 * Integer division rounds down: 3,145,727 bytes gives 2.
	 */
	public static long bytesToMeg(long bytes) {
		return bytes/MEGABYTE;
	}




	/**
	 * Writes the bitmap as a quality-100 JPEG named by the current millisecond time in
	 * MyFolder/Images, creating the folder if needed. Write errors are only printed, and the File
	 * is returned either way.
	 */
	public static File createDirectoryAndSaveFile(Bitmap imageToSave) {
		File direct = new File(Environment.getExternalStorageDirectory()
				+ "/MyFolder/Images");

		if (!direct.exists()) {
			File wallpaperDirectory = new File("/sdcard/MyFolder/Images/");
			wallpaperDirectory.mkdirs();
		}

		File file = new File(new File("/sdcard/MyFolder/Images/"),
				System.currentTimeMillis() + ".jpg");

		if (file.exists()) {
			file.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			imageToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;

	}

	/**
	 * Builds an HTTP/1.1 Apache response with OkHttp's status code and message and wraps the body
	 * stream with its reported length. It copies each header and sets the entity's content type
	 * and encoding from the matching ones. A null input returns null.
	 */
	private static HttpResponse transformResponse(Response okHttpResponse) {
		BasicHttpResponse response = null;

	   /*
		* Our HttpResponse object will wrap a HttpEntity wrapper around the
		* OkHttp response body.
		*/
		ResponseBody responseBody = null;

		if (okHttpResponse != null) {
			try {

		   /*
			* Construct the object that will be returned.
		   	*/
				response = new BasicHttpResponse(
						HttpVersion.HTTP_1_1,
						okHttpResponse.code(),
						okHttpResponse.message());

				responseBody = okHttpResponse.body();

		   /*
			* Wrap the OkHttp response body input stream in an InputStreamEntity.
		   	*/
				InputStreamEntity entity =
						new InputStreamEntity(
								responseBody.byteStream(),
								responseBody.contentLength());

				response.setEntity(entity);

		   /*
			* Copy headers from OkHttp's response to ours.
		  	*/
				Headers headers = okHttpResponse.headers();

				String name = null;
				String value = null;

				// Headers are copied in order, with repeated names kept as separate entries.
				for (int i = 0, count = headers.size(); i < count; i++) {
					name = headers.name(i);
					value = headers.value(i);

					response.addHeader(name, value);

					if ("Content-Type".equalsIgnoreCase(name)) {
						entity.setContentType(value);
					} else if (("Content-Encoding".equalsIgnoreCase(name))) {
						entity.setContentEncoding(value);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}


	/**
	 * Builds a client with OkHttp's defaults; the builder adds no settings.
	 */
	private static OkHttpClient getOkHttpClient() {
		// Uses the platform's default certificate and hostname verification
		OkHttpClient okHttpClient = new OkHttpClient();
		OkHttpClient.Builder builder = okHttpClient.newBuilder();

		okHttpClient = builder.build();
		return okHttpClient;
	}
}
