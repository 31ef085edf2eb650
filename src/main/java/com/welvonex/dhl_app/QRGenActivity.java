/*
 * Shows the stored user's profile as text and as a QR code that encodes the same six "Label:
 * value" lines that QRActivity parses. onCreate opens the DBHelper database, loads the profile
 * once and has getID fill the text views from it. A background thread builds the QR text, pauses
 * about 100 ms and then has the UI thread encode it into a 500 by 500 bitmap and show it.
 * onDestroy closes the database and the helper.
 */
package com.welvonex.dhl_app;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.VerticalTextView;

public class QRGenActivity extends Activity implements  View.OnClickListener {

    /**
     * Requested width and height of the QR matrix, and also the row stride passed to setPixels.
     */
    public static final int WIDTH = 500;
    ImageView qrCodeImageview, back_qrgen_img;
    String QRcode;
    LinearLayout back_qrgen_layout;

    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private UserProfile userData;
    Typeface typeFace;
    VerticalTextView scan_id_txt,name, designation, company, city, email, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrgen);
        welvonexDB = new DBHelper(QRGenActivity.this);
        db = welvonexDB.getReadableDatabase();
        // The profile must be loaded before getID runs, since getID writes its values into the
        // text views.
        userData = welvonexDB.getUserProfile();
        getID();




        new Thread(new Runnable() {
            public void run() {


                    // The labels and their order must match the offsets QRActivity strips, "Name:
                    // " 6 up to "City: " 6; the company name goes under the "Department: " label,
                    // and first and last names are joined by one space.
                    QRcode = "Name: " + userData.getFirst_name() + " "+ userData.getLast_name() +"\n"
                            +"Designation: " + userData.getDesignation() +"\n"
                            +"Email: " + userData.getEmail() +"\n"
                            +"Mobile: " + userData.getAttendee_mobile() +"\n"
                            +"Department: " + userData.getCompany_name() +"\n"
                            +"City: " + userData.getCity();

                try {

                    // wait needs the monitor of the object it is called on, here the Runnable, so
                    // it sits inside synchronized(this); without that it would throw
                    // IllegalMonitorStateException.
                    synchronized (this) {
                        wait(100);
                        // Runs the UI code
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Bitmap bitmap = null;
                                try {

                                    // encodeAsBitmap returns null when the writer rejects its
                                    // arguments, and setImageBitmap then shows no image.
                                    bitmap = encodeAsBitmap(QRcode);
                                    qrCodeImageview.setImageBitmap(bitmap);

                                } catch (WriterException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

            }catch(InterruptedException e){ e.printStackTrace();
            }
            }
        }).start();

    }

    private void getID() {

        back_qrgen_layout = (LinearLayout) findViewById(R.id.back_qrgen_layout);
        back_qrgen_layout.setOnClickListener(this);
        back_qrgen_img = (ImageView) findViewById(R.id.back_qrgen_img);
        back_qrgen_img.setOnClickListener(this);

        qrCodeImageview = (ImageView) findViewById(R.id.img_qr_code_image);

        typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/FuturaStd-Medium.ttf");
        scan_id_txt= (VerticalTextView) findViewById(R.id.scan_id_txt);
        scan_id_txt.setTypeface(typeFace);

        name = (VerticalTextView) findViewById(R.id.name);
        name.setTypeface(typeFace);
        // Each view repeats the QR text's label, so what the screen shows and what the code
        // encodes stay in the same form.
        name.setText("Name: " + userData.getFirst_name() + " "+ userData.getLast_name() );

        designation = (VerticalTextView) findViewById(R.id.designation);
        designation.setTypeface(typeFace);
        designation.setText("Designation: " + userData.getDesignation() );

        company = (VerticalTextView) findViewById(R.id.company);
        company.setTypeface(typeFace);
        company.setText("Department: " + userData.getCompany_name() );

        city = (VerticalTextView) findViewById(R.id.city);
        city.setTypeface(typeFace);
        city.setText("City: "+userData.getCity() );

        email = (VerticalTextView) findViewById(R.id.email);
        email.setTypeface(typeFace);
        email.setText("Email: "+userData.getEmail() );

        mobile = (VerticalTextView) findViewById(R.id.mobile);
        mobile.setTypeface(typeFace);
        mobile.setText("Mobile: "+userData.getAttendee_mobile() );

    }



    /**
     * Turns the QR matrix into an ARGB pixel array in row-major order, opaque black for each set
     * module and opaque white otherwise; with w of 500, module (x 3, y 2) lands at index 2 times
     * 500 plus 3, which is 1003.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride is the row length of pixels.
        bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        // The database opened in onCreate is closed before the helper itself.
        db.close();
        welvonexDB.close();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both the back layout and its image finish the screen with the same slide-out animation.
        if(v==back_qrgen_layout  || v== back_qrgen_img)
        {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
    }
}
