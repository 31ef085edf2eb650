/*
 * Shows one exhibitor, passed in as the Serializable extra "SpecificExhibitor". It loads the photo
 * through PicassoTrustAll with a circle transform, fills the text views, and posts a "View"
 * analytics record in the background. onCreate must assign ExhibitorList before init runs, because
 * init reads its brochure value. init must bind the views before they are filled. Tapping the
 * brochure row opens PdfViewerActivity with a URL built from the exhibitor's brochure field, and
 * the back controls close the screen.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.data.Exhibitors;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.network.ServiceHandler;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ExhibitorDetailActivity extends Activity implements View.OnClickListener {

    //Variables
    private TextView exhibitor_detail_header, exhibitorName, exhibitorCompany, exhibitorDesignation, exhibitorStallNo, exhibitorWebsite, exhibitorLinkedin, exhibitorFacebook, exhibitorDescription;
    private ImageView exhibitor_detail_thumbnail, back_img_exhibitor;
    private Exhibitors ExhibitorList;
    /**
     * The image and brochure URLs join the web service base, a Constants path and the exhibitor's
     * file name.
     */
    private String image_url, viewBrochureUrl, analytic_msg_url, accessToken;
    private LinearLayout brochure_exhibitor_layout, back_exhibitor_detail;

    Constants constant = new Constants();
    private SQLiteDatabase db1;
    private ProgressDialog pDialog;
    private DBHelper welvonexDB1;
    private Typeface typeFace;
    SessionManagement session;
    /**
     * subject_id_ and subject_type_ identify the viewed exhibitor in the analytics POST.
     */
    String brouchureName, subject_id_ = "", subject_type_ = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_detail);

        welvonexDB1 = new DBHelper(ExhibitorDetailActivity.this);
        // Opened for the lifetime of the screen and closed in onDestroy.
        db1 = welvonexDB1.getReadableDatabase();

        session = new SessionManagement(getApplicationContext());
        accessToken = session.getAccessToken();

        //Analytics URL
        analytic_msg_url = constant.WEBSERVICE_URL + constant.WEBSERVICE_FOLDER + Constants.PUSH_ANALYTICS;

        ExhibitorList = new Exhibitors();
        // The caller must supply this extra, because the lines below dereference the object
        // directly.
        ExhibitorList = (Exhibitors) getIntent().getSerializableExtra("SpecificExhibitor");

        image_url = constant.WEBSERVICE_URL + constant.EXHIBITOR_IMAGE_URL + ExhibitorList.getAttendee_image();
        // The URL is built even when the brochure is the text "null"; init hides the brochure row
        // in that case, so the URL is never opened.
        viewBrochureUrl = constant.WEBSERVICE_URL + constant.EXHIBITOR_BROCHURE_URL + ExhibitorList.getBrochure();

        // Runs before the image load and the setText calls below, which need the views it binds.
        init();

        // The placeholder shows until the download finishes, and the loaded image is cropped to a
        // circle.
        PicassoTrustAll.getInstance(this).load(image_url)
                .placeholder(R.drawable.user_pic_w)
                .transform(new CirclePicassoTransform())
                .into(exhibitor_detail_thumbnail);

        exhibitorName.setText(ExhibitorList.getFirst_name() + " " + ExhibitorList.getLast_name());
        exhibitorCompany.setText(ExhibitorList.getAttendee_company());
        exhibitorDesignation.setText(ExhibitorList.getAttendee_city());
        exhibitorWebsite.setText(ExhibitorList.getExhibitor_website());
        exhibitorFacebook.setText(ExhibitorList.getAttendee_facebook());
        exhibitorLinkedin.setText(ExhibitorList.getAttendee_linkdin());
        exhibitorDescription.setText(ExhibitorList.getAttendee_description());
        // The stall value is shown after a "Stall No : " prefix, for example "Stall No : 12".
        exhibitorStallNo.setText("Stall No : " + ExhibitorList.getStall_number());

        //Analytics target
        subject_id_ = ExhibitorList.getAttendee_id();
        subject_type_ = ExhibitorList.getAttendee_type();

        //Analytics URl
        new Exhibitor_Analytics().execute();
    }

    @Override
    protected void onDestroy() {
        if (db1 != null) {
            db1.close();
        }
        super.onDestroy();
    }

    public void init() {
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/FuturaStd-Medium.ttf");
        back_exhibitor_detail = findViewById(R.id.back_exhibitor_detail);
        back_exhibitor_detail.setOnClickListener(this);

        TextView tvSend = findViewById(R.id.send_exh);
        tvSend.setTypeface(typeFace);

        back_img_exhibitor = findViewById(R.id.back_img_exhibitor);
        back_img_exhibitor.setOnClickListener(this);

        exhibitor_detail_thumbnail = findViewById(R.id.exhibitor_detail_thumbnail);

        exhibitorName = findViewById(R.id.exhibitorName);
        exhibitorName.setTypeface(typeFace);

        brochure_exhibitor_layout = findViewById(R.id.brochure_exhibitor_layout);
        brochure_exhibitor_layout.setOnClickListener(this);

        exhibitorStallNo = findViewById(R.id.exhibitorStallNo);
        exhibitorStallNo.setTypeface(typeFace);

        exhibitorCompany = findViewById(R.id.exhibitorCompany);
        exhibitorCompany.setTypeface(typeFace);

        exhibitorDesignation = findViewById(R.id.exhibitorDesignation);
        exhibitorDesignation.setTypeface(typeFace);

        exhibitorWebsite = findViewById(R.id.exhibitorWebsite);
        exhibitorWebsite.setTypeface(typeFace);

        exhibitorFacebook = findViewById(R.id.exhibitorFacebook);
        exhibitorFacebook.setTypeface(typeFace);

        exhibitorLinkedin = findViewById(R.id.exhibitorLinkedin);
        exhibitorLinkedin.setTypeface(typeFace);

        exhibitorDescription = findViewById(R.id.exhibitorDescription);
        exhibitorDescription.setTypeface(typeFace);

        exhibitor_detail_header = findViewById(R.id.exhibitor_detail_header);
        exhibitor_detail_header.setTypeface(typeFace);

        // An exhibitor whose brochure field is the literal text "null" has the brochure row
        // hidden, so no PDF viewer can be opened for it.
        brouchureName = ExhibitorList.getBrochure();
        if (brouchureName.equalsIgnoreCase("null")) {
            brochure_exhibitor_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == back_exhibitor_detail || v == back_img_exhibitor) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        } else if (v == brochure_exhibitor_layout) {
            //Open the brochure in the PDF viewer
            Intent view_brochure = new Intent(this, PdfViewerActivity.class);
            // PdfViewerActivity receives a marker extra naming the source and the brochure URL
            // under "path".
            view_brochure.putExtra("ExhibitorBrochure", "ExhibitorBrochure");
            view_brochure.putExtra("path", viewBrochureUrl);
            startActivity(view_brochure);
        }
    }

    //Analytics for Exhibitor Detail
    private class Exhibitor_Analytics extends AsyncTask<Void, Void, Void> {

        /**
         * error receives the response "status" value; both fields stay "" when there is no
         * response or parsing fails.
         */
        String error = "", message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built here, and onPostExecute dismisses it only when it is showing.
            pDialog = new ProgressDialog(ExhibitorDetailActivity.this, R.style.Base_Theme_AppCompat_Dialog_Alert);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairList = new ArrayList<>();
            nameValuePairList.add(new BasicNameValuePair("api_access_token", accessToken));
            // Records a "View" on the target id and type, with event_id sent as "1" and the
            // session access token.
            nameValuePairList.add(new BasicNameValuePair("analytic_type", "View"));
            nameValuePairList.add(new BasicNameValuePair("event_id", "1"));
            nameValuePairList.add(new BasicNameValuePair("target_id", subject_id_));
            nameValuePairList.add(new BasicNameValuePair("target_type", subject_type_));
            String jsonStr = sh.makeServiceCall(analytic_msg_url, ServiceHandler.POST, nameValuePairList);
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
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(pDialog.isShowing()){
                pDialog.dismiss();
            }

            if (error.equalsIgnoreCase("success")) {

            }
            Log.d("Created URL : ", ">>>>> " + analytic_msg_url);
        }
    }

}
