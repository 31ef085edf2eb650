/*
 * Turns a JSON response string into a list of Exhibitors records. Exhibitor_Parser reads the root
 * object, takes its "exhibitor_list" array and builds one Exhibitors per element by reading 27
 * string keys with getString and passing each to a setter. Most values fall back to a single space
 * when empty; a few are set only when non-empty. Each call starts a new list in the exhibitorsList
 * field, and the working fields hold only the state of the latest call.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.Events;
import com.welvonex.dhl_app.data.Exhibitors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExhibitorParser {

    // All Static variables

    private static final String TAG_EXHIBITOR_LIST = "exhibitor_list";


    // Json Object of MainObject
    JSONObject jsonObj = null;

    JSONObject userJsonObject = null;

    // Json Array of exhibitor entries
    JSONArray exhibitors_list = null;

    Exhibitors exhibitors;
    Events events;
    /**
     * Holds the result of the latest call. It is replaced by a new list at the start of every
     * call, so a list returned earlier is not cleared or refilled by a later call.
     */
    ArrayList<Exhibitors> exhibitorsList;


    /**
     * Returns an empty list when json is null, or when the root parse or the "exhibitor_list"
     * lookup throws. A JSONException inside the loop stops parsing at that element. For example,
     * if the third element lacks a key, the first two records stay in the returned list and the
     * remaining elements are dropped.
     */
    public ArrayList<Exhibitors> Exhibitor_Parser(String json)
    {
        exhibitorsList = new ArrayList<Exhibitors>();
        if (json != null) {

            try {
                // JSONObject object for MainObject
                jsonObj = new JSONObject(json);

                // JSONArray of exhibitor entries

                exhibitors_list = jsonObj.getJSONArray(TAG_EXHIBITOR_LIST);

                // Elements are read in array order, so the result keeps the order of the response.
                // An element that is not a JSON object makes getJSONObject throw, which ends the
                // loop.
                for (int event_data_value = 0; event_data_value < exhibitors_list.length(); event_data_value++) {

                    JSONObject jsonObject = exhibitors_list.getJSONObject(event_data_value);
                    // A new record is made for each element. Reusing one instance would make every
                    // list entry the same object, holding only the last element's values.
                    exhibitors = new Exhibitors();

                    // getString throws JSONException when a key is absent, so every key read below
                    // must be present for the element to be added. attendee_featured has no
                    // fallback: an empty value leaves the field unset instead of storing a space.
                    String exhibitor_featured = jsonObject.getString("attendee_featured");
                    if (exhibitor_featured != null && exhibitor_featured.length() > 0)
                    {
                        exhibitors.setAttendee_featured(exhibitor_featured);
                    }
                    // An empty stall_number is stored as a single space, so "" becomes " " while
                    // "A12" is stored as is. Most string fields below follow the same pattern, so
                    // display code gets a space rather than an unset value for them.
                    String stall_number = jsonObject.getString("stall_number");
                    if (stall_number != null && stall_number.length() > 0)
                    {
                        exhibitors.setStall_number(stall_number);
                    }else {exhibitors.setStall_number(" ");}

                    String attendee_description = jsonObject.getString("attendee_description");
                    if (attendee_description != null && attendee_description.length() > 0)
                    {
                        exhibitors.setAttendee_description(attendee_description);
                    }else {exhibitors.setAttendee_description(" ");}

                    // attendee_status, like attendee_featured, attendee_email, mobile_os and
                    // attendee_type, is set only when non-empty and gets no space fallback. For
                    // these five fields an empty string in the response leaves the setter
                    // uncalled.
                    String attendee_status = jsonObject.getString("attendee_status");
                    if (attendee_status != null && attendee_status.length() > 0)
                    {
                        exhibitors.setAttendee_status(attendee_status);
                    }

                    String exhibitor_website = jsonObject.getString("exhibitor_website");
                    if (exhibitor_website != null && exhibitor_website.length() > 0)
                    {
                        exhibitors.setExhibitor_website(exhibitor_website);
                    }else {exhibitors.setExhibitor_website(" ");}


                    String attendee_facebook = jsonObject.getString("attendee_facebook");
                    if (attendee_facebook != null && attendee_facebook.length() > 0)
                    {
                        exhibitors.setAttendee_facebook(attendee_facebook);
                    }else {exhibitors.setAttendee_facebook(" ");}


                    String attendee_linkdin = jsonObject.getString("attendee_linkdin");
                    if (attendee_linkdin != null && attendee_linkdin.length() > 0)
                    {
                        exhibitors.setAttendee_linkdin(attendee_linkdin);
                    }else {exhibitors.setAttendee_linkdin(" ");}


                    String attendee_city = jsonObject.getString("attendee_city");
                    if (attendee_city != null && attendee_city.length() > 0)
                    {
                        exhibitors.setAttendee_city(attendee_city);
                    }else {exhibitors.setAttendee_city(" ");}

                    String attendee_country = jsonObject.getString("attendee_country");
                    if (attendee_country != null && attendee_country.length() > 0)
                    {
                        exhibitors.setAttendee_country(attendee_country);
                    }else {exhibitors.setAttendee_country(" ");}

                    String attendee_location = jsonObject.getString("attendee_location");
                    if (attendee_location != null && attendee_location.length() > 0)
                    {
                        exhibitors.setAttendee_location(attendee_location);
                    }else {exhibitors.setAttendee_location(" ");}

                    String attendee_image = jsonObject.getString("attendee_image");
                    if (attendee_image != null && attendee_image.length() > 0)
                    {
                        exhibitors.setAttendee_image(attendee_image);
                    }else {exhibitors.setAttendee_image(" ");}

                    String image1 = jsonObject.getString("image1");
                    if (image1 != null && image1.length() > 0)
                    {
                        exhibitors.setImage1(image1);
                    }else {exhibitors.setImage1(" ");}

                    String image2 = jsonObject.getString("image2");
                    if (image2 != null && image2.length() > 0)
                    {
                        exhibitors.setImage2(image2);
                    }else {exhibitors.setImage2(" ");}

                    String brochure = jsonObject.getString("brochure");
                    if (brochure != null && brochure.length() > 0)
                    {
                        exhibitors.setBrochure(brochure);
                    }else {exhibitors.setBrochure(" ");}

                    String first_name = jsonObject.getString("first_name");
                    if (first_name != null && first_name.length() > 0)
                    {
                        exhibitors.setFirst_name(first_name);
                    }else {exhibitors.setFirst_name(" ");}

                    String last_name = jsonObject.getString("last_name");
                    if (last_name != null && last_name.length() > 0)
                    {
                        exhibitors.setLast_name(last_name);
                    }else {exhibitors.setLast_name(" ");}

                    // An empty attendee_email is skipped and not replaced by a space, so this
                    // field can stay unset on a record that is otherwise filled.
                    String attendee_email = jsonObject.getString("attendee_email");
                    if (attendee_email != null && attendee_email.length() > 0)
                    {
                        exhibitors.setAttendee_email(attendee_email);
                    }

                    String attendee_phone = jsonObject.getString("attendee_phone");
                    if (attendee_phone != null && attendee_phone.length() > 0)
                    {
                        exhibitors.setAttendee_phone(attendee_phone);
                    }else {exhibitors.setAttendee_phone(" ");}

                    String mobile = jsonObject.getString("mobile");
                    if (mobile != null && mobile.length() > 0)
                    {
                        exhibitors.setMobile(mobile);
                    }else {exhibitors.setMobile(" ");}

                    String gcm_reg_id = jsonObject.getString("gcm_reg_id");
                    if (gcm_reg_id != null && gcm_reg_id.length() > 0)
                    {
                        exhibitors.setGcm_reg_id(gcm_reg_id);
                    }else {exhibitors.setGcm_reg_id(" ");}

                    // mobile_os is copied only when non-empty. Unlike gcm_reg_id just above, it
                    // has no space fallback.
                    String mobile_os = jsonObject.getString("mobile_os");
                    if (mobile_os != null && mobile_os.length() > 0)
                    {
                        exhibitors.setMobile_os(mobile_os);
                    }

                    String attendee_id = jsonObject.getString("attendee_id");
                    if (attendee_id != null && attendee_id.length() > 0)
                    {
                        exhibitors.setAttendee_id(attendee_id);
                    }else {exhibitors.setAttendee_id(" ");}

                    // attendee_type is set only when non-empty. The four fields after it return to
                    // the single-space fallback.
                    String attendee_type = jsonObject.getString("attendee_type");
                    if (attendee_type != null && attendee_type.length() > 0)
                    {
                        exhibitors.setAttendee_type(attendee_type);
                    }

                    String attendee_industry = jsonObject.getString("attendee_industry");
                    if (attendee_industry != null && attendee_industry.length() > 0)
                    {
                        exhibitors.setAttendee_industry(attendee_industry);
                    }else {exhibitors.setAttendee_industry(" ");}

                    String attendee_company = jsonObject.getString("attendee_company");
                    if (attendee_company != null && attendee_company.length() > 0)
                    {
                        exhibitors.setAttendee_company(attendee_company);
                    }else {exhibitors.setAttendee_company(" ");}

                    String attendee_designation = jsonObject.getString("attendee_designation");
                    if (attendee_designation != null && attendee_designation.length() > 0)
                    {
                        exhibitors.setAttendee_designation(attendee_designation);
                    }else {exhibitors.setAttendee_designation(" ");}

                    String attendee_functionality = jsonObject.getString("attendee_functionality");
                    if (attendee_functionality != null && attendee_functionality.length() > 0)
                    {
                        exhibitors.setAttendee_functionality(attendee_functionality);
                    }else {exhibitors.setAttendee_functionality(" ");}


                    // The record is added only after all 27 keys are read. A record is therefore
                    // never put in the list half-filled by an exception thrown in the middle of an
                    // element.
                    exhibitorsList.add(exhibitors);

                }


            } catch (JSONException e) {
                // The exception is printed and swallowed. Callers see only a shorter or empty
                // list, never the error itself.
                e.printStackTrace();
            }
        } else {
            // The null case is logged at error level under the "ServiceHandler" tag, and the empty
            // list made above is still returned.
            Log.e("ServiceHandler", "Couldn't get any data from the url");

        }
        return exhibitorsList;
    }
}
