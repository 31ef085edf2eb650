/*
 * Shows the puzzle menu: two cards each open JigsawLeaderboard for one puzzle image, with a title
 * and message above them. When a connection is available, the getTitle task posts the session's
 * access token and event id to the jigsaw title endpoint. It saves the returned title and text
 * through SharedPrefsManager and then displays them. Offline, the last saved values are shown
 * instead. lldata stays hidden until one of these paths has filled it.
 */
package com.welvonex.dhl_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.ConnectionDetector;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;
import com.welvonex.dhl_app.utility.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityGame extends AppCompatActivity {

    //this is puzzle activity
    CardView cv_build;
    CardView cv_art;
    private String event_id;
    private String accessToken;
    private Constants constant;

    private ProgressDialog pDialog;
    private ConnectionDetector cd;

    /**
     * Jigsaw title endpoint, built in onCreate from the service base URL, folder and
     * JIGSAW_PUZZLE_TITLE.
     */
    String sperate_url;
    /**
     * Written by the background task and read in onPostExecute. Both start empty, so a failed or
     * partial response yields empty strings.
     */
    String title = "";
    String text = "";

    TextView txtTitle;
    TextView txtMessage;
    LinearLayout lldata;

    private SessionManagement session;

    private ImageView back_edt_gallery;
    private LinearLayout back_edt_gallery_layout;
    private Button btnAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_game);

        LinearLayout linearHeader = (LinearLayout) findViewById(R.id.linearHeader);

        session = new SessionManagement(getApplicationContext());
        event_id =  session.getEventId();
        accessToken =  session.getAccessToken();




        TextView txt1 = (TextView) findViewById(R.id.txt1);
        TextView txt2 = (TextView) findViewById(R.id.txt2);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMessage = (TextView) findViewById(R.id.txtMessage);

        lldata = (LinearLayout)findViewById(R.id.lldata);

        // Hidden until the title and message are set, so the section appears only with its text.
        lldata.setVisibility(View.GONE);

        // Loaded from assets once and applied to both card labels and to the title and message
        // views.
        Typeface typefacenew = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");

        constant = new Constants();
        sperate_url = constant.WEBSERVICE_URL+constant.WEBSERVICE_FOLDER+Constants.JIGSAW_PUZZLE_TITLE;

        txt1.setTypeface(typefacenew);
        txt2.setTypeface(typefacenew);
        txtTitle.setTypeface(typefacenew);
        txtMessage.setTypeface(typefacenew);

        cv_art = (CardView) findViewById(R.id.cv_art);
        cv_build = (CardView) findViewById(R.id.cv_build);

        cv_build.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent featureIntent = new Intent(MainActivityGame.this, JigsawLeaderboard.class);
                // Each card passes a drawable id, a caller name and an image key. The two cards
                // differ only in the drawable and key: puzzle_1 goes with jigsawone, puzzle_2 with
                // art_attack.
                featureIntent.putExtra("original_image", R.drawable.jigsawone);
                featureIntent.putExtra("from", MainActivity.class.getCanonicalName());
                featureIntent.putExtra("image_name", "puzzle_1");
                startActivity(featureIntent);
            }
        });

        cv_art.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent featureIntent = new Intent(MainActivityGame.this, JigsawLeaderboard.class);
                featureIntent.putExtra("original_image", R.drawable.art_attack);
                featureIntent.putExtra("from", MainActivity.class.getCanonicalName());
                featureIntent.putExtra("image_name", "puzzle_2");
                startActivity(featureIntent);
            }
        });



        ((LinearLayout) findViewById(R.id.back_edt_gallery_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        cd = new ConnectionDetector(this);

        // Online, the task fetches fresh text and caches it. Offline, the cached strings are used,
        // and they default to empty if nothing was ever saved.
        if(cd.isConnectingToInternet()){

            new getTitle().execute();

        }else {

            txtTitle.setText(SharedPrefsManager.getString("jigsaw_title",""));
            txtMessage.setText(SharedPrefsManager.getString("jigsaw_text",""));

            lldata.setVisibility(View.VISIBLE);

        }

    }


    /**
     * Fetches the jigsaw title and text off the main thread while a blocking progress dialog
     * shows. The activity fields title and text carry the result from doInBackground to
     * onPostExecute.
     */
    private class getTitle extends AsyncTask<Void, Void, Void> {

        JSONObject jsonObj = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(MainActivityGame.this,R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user waits until the request ends.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // This call replaces the previous one. BACKGROUND (10) plus MORE_FAVORABLE (-1) gives
            // 9, a slightly higher priority than plain background.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND + android.os.Process.THREAD_PRIORITY_MORE_FAVORABLE);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("api_access_token",accessToken));
            nameValuePairs.add(new BasicNameValuePair("event_id",event_id));

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(sperate_url, ServiceHandler.POST,nameValuePairs);
            Log.i("android", "response is "+jsonStr);

            if (jsonStr != null) {
                try {
                    jsonObj = new JSONObject(jsonStr);

                    // Each key is read only if it is present, so a response with only a title
                    // leaves text unchanged.
                    if(jsonObj.has("title")){

                        title = jsonObj.getString("title");

                    }

                    if(jsonObj.has("text")){

                        text = jsonObj.getString("text");

                    }


                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog


            try{

                // Setting pDialog to null after dismiss keeps a second dismiss from running. Any
                // exception from dismissing is printed rather than stopping the update.
                if (pDialog != null) {
                    pDialog.dismiss();
                    pDialog = null;
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            // The result is saved to the cache even when empty. The views are then filled from the
            // cache, so the online and offline paths display text the same way.
            SharedPrefsManager.putString("jigsaw_title", title);
            SharedPrefsManager.putString("jigsaw_text", text);


            txtTitle.setText(SharedPrefsManager.getString("jigsaw_title",""));
            txtMessage.setText(SharedPrefsManager.getString("jigsaw_text",""));

            lldata.setVisibility(View.VISIBLE);



        }

    }

}
