/*
 * Scans a QR-coded ID card, fills a form with its six fields and saves the form as a new device
 * contact. onCreate sets up the form and starts a scan at once; the scan result comes back through
 * onActivityResult, which splits the text into six lines, strips a fixed label length from each
 * and writes the values into the edit fields. Pressing save requires every field to be non-empty,
 * copies them into the shared string fields, then on Android M and later asks for WRITE_CONTACTS
 * if it is missing. The write happens either at once or later in onRequestPermissionsResult from
 * those stored strings, so they must be set before the request. WritePhoneContact inserts one raw
 * contact plus name, phone, email and organization rows in a single batch and closes the screen on
 * success.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

public class QRActivity extends Activity implements View.OnClickListener {

    Button save_btn_qr;
    LinearLayout back_qrread_layout;
    ImageView back_qrread_img;
    /**
     * Hold the latest values taken from a scan or copied from the form on save;
     * onRequestPermissionsResult reads them, so they carry the data across the permission dialog.
     */
    String  name,designation,email,mobile,company,city;
Typeface typeFace;
    TextView signup_txt;
    EditText edit_username_edit,edit_first_name_edit,edit_designation_edit,
            edit_company_name_edit,edit_city_edit,edit_mobile_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_reader);

        // The views must be found before the scan starts, since onActivityResult writes into them.
        initializeGUI();

        scanBarcodeCustomLayout();

    }

    private void initializeGUI() {

        back_qrread_layout = (LinearLayout) findViewById(R.id.back_qrread_layout);
        back_qrread_layout.setOnClickListener(this);

        back_qrread_img = (ImageView) findViewById(R.id.back_qrread_img);
        back_qrread_img.setOnClickListener(this);

        save_btn_qr = (Button) findViewById(R.id.save_btn_qr);
        save_btn_qr.setOnClickListener(this);


        typeFace = Typeface.createFromAsset(getAssets(),
                "fonts/FuturaStd-Medium.ttf");
        save_btn_qr.setTypeface(typeFace);

        signup_txt= (TextView) findViewById(R.id.signup_txt);
        signup_txt.setTypeface(typeFace);
        edit_username_edit = (EditText) findViewById(R.id.edit_username_edit);
        edit_username_edit.setTypeface(typeFace);

        edit_first_name_edit = (EditText) findViewById(R.id.edit_first_name_edit);
        edit_first_name_edit.setTypeface(typeFace);

        edit_designation_edit = (EditText) findViewById(R.id.edit_designation_edit);
        edit_designation_edit.setTypeface(typeFace);

        edit_company_name_edit = (EditText) findViewById(R.id.edit_company_name_edit);
        edit_company_name_edit.setTypeface(typeFace);

        edit_city_edit = (EditText) findViewById(R.id.edit_city_edit);
        edit_city_edit.setTypeface(typeFace);

        edit_mobile_edit = (EditText) findViewById(R.id.edit_mobile_edit);
        edit_mobile_edit.setTypeface(typeFace);


    }

    /**
     * Starts a scan with the integrator's default settings, without the custom prompt and unlocked
     * orientation that scanBarcodeCustomLayout sets.
     */
    public void scanBarcode(View v) {

        Activity activity=this;
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.initiateScan();
    }

    /**
     * Sets the prompt text and allows the scanner to rotate, then launches it; the decoded text
     * comes back in onActivityResult.
     */
    public void scanBarcodeCustomLayout() {

        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt("Scan ID Card");
        integrator.setOrientationLocked(false);
        integrator.initiateScan();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // parseActivityResult gives null when the request code is not the integrator's own, which
        // sends the result to the superclass instead.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // Contents are null when the user leaves the scanner without decoding a code, so this
            // is treated as a cancel.
            if(result.getContents() == null) {
                Log.d("MainActivity", "Cancelled scan");
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Log.d("MainActivity", "Scanned");

                // Six lines of "Label: value", each label stripped by its length
                String[] temp = result.getContents().split("\\n");

                // The line count must be exactly six, and each minimum equals its label's length,
                // "Name: " 6, "Designation: " 13, "Email: " 7, "Mobile: " 8, "Department: " 12,
                // "City: " 6, the same labels QRGenActivity writes. A line that is only its label
                // passes and yields an empty value, which the save check then rejects.
                if (temp.length == 6 && temp[0].length() >= 6 && temp[1].length() >= 13
                        && temp[2].length() >= 7 && temp[3].length() >= 8
                        && temp[4].length() >= 12 && temp[5].length() >= 6)
                {
                    // Each offset is the length of its label, so "Name: " gives 6 and "Name: Ann
                    // Lee" yields "Ann Lee". The labels themselves are never checked, only skipped
                    // by length, and a line shorter than its label makes the card rejected.
                    name = temp[0].substring(6, temp[0].length());
                    designation = temp[1].substring(13, temp[1].length());
                    email = temp[2].substring(7, temp[2].length());
                    mobile = temp[3].substring(8, temp[3].length());
                    company = temp[4].substring(12, temp[4].length());
                    city = temp[5].substring(6, temp[5].length());


                    // The email goes into the field named for a username, and save reads email
                    // back from that same field.
                    edit_username_edit.setText(email);
                    edit_first_name_edit.setText(name);
                    edit_designation_edit.setText(designation);
                    edit_company_name_edit.setText(company);
                    edit_mobile_edit.setText(mobile);
                    edit_city_edit.setText(city);

                }
                else
                {
                    // Shown for any scanned text that is not exactly six lines or that has a line
                    // shorter than its label.
                    Toast.makeText(this, "Not a valid QR ID Card of this Event", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Back and save are tested separately, so the back check finishes the activity without
        // reaching the save branch.
        if(v==back_qrread_img || v== back_qrread_layout)
        {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.pull_out_right);
        }
        if(v== save_btn_qr)
        {
            // EditText.length counts characters, so a field holding only spaces counts as filled.
            if (edit_username_edit.length() == 0 || edit_first_name_edit.length() == 0 ||
                    edit_designation_edit.length() == 0 || edit_company_name_edit.length() == 0
                    || edit_city_edit.length() == 0 || edit_mobile_edit.length() == 0){
                Toast.makeText(QRActivity.this, "Please enter data in all the fields", Toast.LENGTH_SHORT).show();
            }
            else {
                // These copies must happen before the permission request, because the write that
                // follows a grant reads these fields and not the views.
                name = edit_first_name_edit.getText().toString();
                mobile = edit_mobile_edit.getText().toString();
                email = edit_username_edit.getText().toString();
                company = edit_company_name_edit.getText().toString();
                designation = edit_designation_edit.getText().toString();
                city = edit_city_edit.getText().toString();
                // Only Android M and later grant WRITE_CONTACTS at run time; older versions hold
                // it from install, so they write directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        // Request code 0 is the value matched by case 0 in
                        // onRequestPermissionsResult, where the write resumes if the user grants
                        // the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_CONTACTS},
                                0);
                    } else {
                        WritePhoneContact(name, mobile, email, company, designation, this);
                    }
                } else {
                    WritePhoneContact(name, mobile, email, company, designation, this);
                }
            }
        }
    }

    /**
     * Builds a list of insert operations and applies it in one batch; the context is used only for
     * its content resolver, while the toasts and finish act on this activity.
     */
    public void WritePhoneContact(String displayName, String number, String email,String company,String designation, Context context) {
        ArrayList<android.content.ContentProviderOperation> operationList = new ArrayList<android.content.ContentProviderOperation>();
        // The list is empty here, so the index is 0, the position of the raw contact insert added
        // next; each later row refers back to it.
        int rawContactInsertIndex = operationList.size();
        // With null account type and name, the raw contact is not tied to any sync account.
        operationList
                .add(ContentProviderOperation
                        .newInsert(RawContacts.CONTENT_URI)
                        .withValue(RawContacts.ACCOUNT_TYPE, null)
                        .withValue(RawContacts.ACCOUNT_NAME, null).build());

        // withValueBackReference fills RAW_CONTACT_ID with the id produced by the operation at
        // rawContactInsertIndex when the batch runs, so the raw contact insert must stay first in
        // the list.
        operationList
                .add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                displayName).build());

        // The number is saved as a mobile phone.
        operationList
                .add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                number)
                        .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build());

        // The email is saved with the home type.
        operationList
                .add(ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactInsertIndex)
                        .withValue(
                                ContactsContract.Data.MIMETYPE,
                                Email.CONTENT_ITEM_TYPE)
                        .withValue(
                                Email.DATA,
                                email)
                        .withValue(
                                Email.TYPE,
                                Email.TYPE_HOME)
                        .build());

        // One organization row carries both company and title; MIMETYPE is set three times to the
        // same value, and each later withValue for a key replaces the earlier one.
        operationList.add(ContentProviderOperation
                .newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(
                        ContactsContract.Data.RAW_CONTACT_ID,
                        rawContactInsertIndex)
                .withValue(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.Organization.COMPANY,
                        company)// Company Name
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.Organization.TITLE,
                        designation)// Designation
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(
                        ContactsContract.CommonDataKinds.Organization.TYPE,
                        "0")
                .build());


        try {
            // The toast and finish() run only after a successful batch. If either exception is
            // thrown, the activity stays open and an error message is shown.
            context.getContentResolver().applyBatch(
                    ContactsContract.AUTHORITY, operationList);
            Toast.makeText(QRActivity.this, "Contact saved", Toast.LENGTH_SHORT).show();

            finish();


        } catch (RemoteException e) {
            Toast.makeText(QRActivity.this, "Contact not saved", Toast.LENGTH_SHORT).show();
        } catch (OperationApplicationException e) {
            Toast.makeText(QRActivity.this, "Contact not saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0, the one sent from onClick, is handled; other codes are ignored.
        switch (requestCode) {
            case 0: {
                // An empty grantResults array means the request was interrupted, which is handled
                // the same way as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    WritePhoneContact(name, mobile, email, company, designation, this);
                } else {
                    Toast.makeText(QRActivity.this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
