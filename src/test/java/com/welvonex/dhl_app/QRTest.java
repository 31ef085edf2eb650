/*
 * Tests the QR badge and the scan screen. The badge screen renders the signed-in user's details as
 * a QR image, which the test decodes with zxing's reader. It then feeds the decoded text into the
 * scan screen as the result of its scanner request. The parsed fields fill the contact form, and
 * saving asks for the contacts permission and then writes a batch of ContactsContract operations.
 * A second test covers a cancelled scan, text that is not a badge, a partly filled form, and
 * saving a hand-typed card once the permission is held.
 */
package com.welvonex.dhl_app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.Intents;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** My QR badge, and scanning a badge into a new contact. */
public class QRTest extends AppTestBase {

    /**
     * Also reads EditText fields, since EditText extends TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the scan screen and hands back the scanner's request, as zxing's capture screen receives it. */
    private static ShadowActivity.IntentForResult scanner(QRActivity scan) {
        // The scan screen launches the scanner as it starts, so the first activity started for
        // result must be that request, carrying IntentIntegrator's request code.
        ShadowActivity.IntentForResult request = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode);
        return request;
    }

    private static void scanned(QRActivity scan, ShadowActivity.IntentForResult request, String contents) {
        // Builds the result a scanner returns, the decoded text under RESULT and the format under
        // RESULT_FORMAT, and delivers it with RESULT_OK to the screen's result handler.
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, contents)
                        .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
    }

    @Test
    public void myBadgeScansIntoANewContact() throws Exception {
        enterEvent(EMAIL, PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        QRGenActivity badge = start(QRGenActivity.class, new Intent(app, QRGenActivity.class));
        assertEquals("Name: Ben Okafor", text(badge, R.id.name));
        assertEquals("Department: Fleet Services", text(badge, R.id.company));
        final ImageView qr = badge.findViewById(R.id.img_qr_code_image);
        // The image can be set after the screen starts, so the test waits for the drawable before
        // reading pixels.
        waitFor(() -> qr.getDrawable() != null);
        Bitmap image = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = image.getWidth(), h = image.getHeight();
        // Copies the bitmap row by row into a w*h array of ARGB pixels, the layout
        // RGBLuminanceSource takes; the hybrid binarizer then yields the black-and-white matrix
        // the QR reader decodes.
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
        // The payload is one "Label: value" line per field, separated by newlines, which the scan
        // screen then parses back into the form.
        assertEquals("Name: Ben Okafor\nDesignation: Fleet Supervisor\nEmail: ben.okafor@example.com\n"
                + "Mobile: 9800010002\nDepartment: Fleet Services\nCity: Chennai", code);

        QRActivity scan = start(QRActivity.class, new Intent(app, QRActivity.class));
        ShadowActivity.IntentForResult request = scanner(scan);
        assertEquals("Scan ID Card", request.intent.getStringExtra(Intents.Scan.PROMPT_MESSAGE));
        scanned(scan, request, code);
        assertEquals("ben.okafor@example.com", text(scan, R.id.edit_username_edit));
        assertEquals("Ben Okafor", text(scan, R.id.edit_first_name_edit));
        assertEquals("Chennai", text(scan, R.id.edit_city_edit));

        // Saving asks for the contacts permission first, and saves once it is granted.
        click(scan, R.id.save_btn_qr);
        // Without the permission, saving only requests it, with code 0; the test grants it and
        // replays the callback with that same code to trigger the write.
        assertEquals(0, shadowOf(scan).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Contact saved", ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());

        List<ContentProviderOperation> ops = shadowOf(app.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        // The first operation inserts the raw contact; the later ones are data rows that refer
        // back to it by result index.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, ops.get(0).getUri());
        // Resolving back references needs the results of earlier operations; a single result whose
        // raw-contact URI ends in id 7 covers data rows that point at index 0.
        ContentProviderResult[] raw = {new ContentProviderResult(Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, "7"))};
        List<String> saved = new ArrayList<String>();
        for (ContentProviderOperation op : ops.subList(1, ops.size())) {
            // Resolving each data row against that result fills in its raw contact id; DATA1 then
            // holds the row's main value, in the order name, phone, email, organization.
            saved.add(op.resolveValueBackReferences(raw, 1).getAsString(ContactsContract.Data.DATA1));
        }
        assertEquals(Arrays.asList("Ben Okafor", "9800010002", "ben.okafor@example.com", "Fleet Services"), saved);
        // The operation at index 4 is the organization row, whose TITLE column carries the
        // designation.
        assertEquals("Fleet Supervisor", ops.get(4).resolveValueBackReferences(raw, 1)
                .getAsString(ContactsContract.CommonDataKinds.Organization.TITLE));
    }

    @Test
    public void scanRefusesWhatIsNotABadge() throws Exception {
        QRActivity scan = start(QRActivity.class, new Intent(RuntimeEnvironment.getApplication(), QRActivity.class));
        ShadowActivity.IntentForResult request = scanner(scan);
        // A cancelled scan returns no data intent, so the screen must handle a null result and
        // only show a toast.
        shadowOf(scan).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        scanned(scan, request, "https://example.com/not-a-badge");
        // Text that does not follow the badge layout is rejected and leaves the form empty.
        assertEquals("Not a valid QR ID Card of this Event", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(scan, R.id.edit_first_name_edit));

        ((EditText) scan.findViewById(R.id.edit_first_name_edit)).setText("Ben Okafor");
        click(scan, R.id.save_btn_qr);
        // One filled field is not enough; the check runs before any permission request, so none
        // was made and the screen stays open.
        assertEquals("Please enter data in all the fields", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getLastRequestedPermission());
        assertFalse(scan.isFinishing());

        // Typed in by hand, the card is saved as typed.
        type(scan, R.id.edit_username_edit, "ben.okafor@example.com");
        type(scan, R.id.edit_designation_edit, "Fleet Supervisor");
        type(scan, R.id.edit_company_name_edit, "Fleet Services");
        type(scan, R.id.edit_city_edit, "Chennai");
        type(scan, R.id.edit_mobile_edit, "9800010002");
        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the click saves at once without a request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        click(scan, R.id.save_btn_qr);
        assertEquals("Contact saved", ShadowToast.getTextOfLatestToast());
        List<ContentProviderOperation> ops = shadowOf(app.getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY);
        ContentProviderResult[] raw = {new ContentProviderResult(Uri.withAppendedPath(ContactsContract.RawContacts.CONTENT_URI, "7"))};
        // Index 1 is the first data row after the raw-contact insert, the name row.
        assertEquals("Ben Okafor", ops.get(1).resolveValueBackReferences(raw, 1).getAsString(ContactsContract.Data.DATA1));
    }
}
