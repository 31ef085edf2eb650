/*
 * Builds a single UserProfile from the "user_data" object of a JSON response. Twenty keys are
 * required and read in a fixed order, each copied into the profile. For most of them an empty
 * value is replaced by a placeholder: a single space for text fields, and the literal string
 * "null" for gcm_reg_id and photo. Five optional flags follow and are read only when present; four
 * of them default to an empty string. Null input or a JSON error never throws, and the method
 * returns the profile as filled so far.
 */
package com.welvonex.dhl_app.parsers;

import android.util.Log;

import com.welvonex.dhl_app.data.UserProfile;
import com.welvonex.dhl_app.utility.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is for parsing the JSON string
 */
public class UserProfileParser {
    /**
     * Per-call state, replaced each time UserData_Parser runs.
     */
    JSONObject userJsonObject = null;
    UserProfile userProfile;
    Constants constant = new Constants();

    // User details node name
    private static final String USER_PROFILE_LIST = "user_data";

    /**
     * The profile is created before the null check, so null input yields a UserProfile on which no
     * setter has run.
     */
    public UserProfile UserData_Parser(String jsonString) {
        // Parsing the string
        userProfile = new UserProfile();
        String attendee_id;
        String api_access_token;
        String email;
        String password;
        String gcm_reg_id;
        String mobile_os;
        String user_id;
        String first_name;
        String last_name;
        String company;
        String desigination;
        String photo;
        String description;
        String country;
        String city;
        String attendeeMobile;
        String attendeeStatus;
        String attendeePasscode;
        String attendeeType;
        String attendeeActiveStatus;
        if (jsonString != null) {
            try {
                userJsonObject = new JSONObject(jsonString);

                // getJSONObject throws if "user_data" is missing or is not an object, before any
                // field has been set.
                JSONObject userDetails = userJsonObject
                        .getJSONObject(USER_PROFILE_LIST);

                // Gathering the attendee id
                attendee_id = userDetails.getString("attendee_id");

                // The first six keys, through user_id, get no placeholder: an empty value leaves
                // that profile field unset.
                if (attendee_id != null && attendee_id.length() > 0) {
                    userProfile.setAttendee_id(attendee_id);
                }

                // Gathering the api access token
                api_access_token = userDetails.getString("api_access_token");

                if (api_access_token != null && api_access_token.length() > 0) {
                    userProfile.setApi_access_token(api_access_token);
                }

                // Gathering the Email
                email = userDetails.getString("email");
                if (email != null && email.length() > 0) {
                    userProfile.setEmail(email);
                }

                // Gathering the Password
                password = userDetails.getString("password");
                if (password != null && password.length() > 0) {
                    userProfile.setPassword(password);
                }

                // Gathering the GCM ID
                gcm_reg_id = userDetails.getString("gcm_reg_id");

                // An empty registration id is stored as the four-letter text "null", not a Java
                // null, so the profile never holds an empty value here.
                if (gcm_reg_id != null && gcm_reg_id.length() > 0) {
                    userProfile.setGcm_reg_id(gcm_reg_id);
                } else {
                    userProfile.setGcm_reg_id("null");
                }
                // Gathering the mobile_os
                mobile_os = userDetails.getString("mobile_os");

                if (mobile_os != null && mobile_os.length() > 0) {
                    userProfile.setMobile_os(mobile_os);
                }

                // Gathering the user id
                user_id = userDetails.getString("user_id");

                if (user_id != null && user_id.length() > 0) {
                    userProfile.setUser_id(user_id);
                }

                // Gathering the first_name
                first_name = userDetails.getString("first_name");

                // From here to attendee_active_status (photo excepted), an empty value becomes a
                // single space, so once reached these fields are never left empty.
                if (first_name != null && first_name.length() > 0) {
                    userProfile.setFirst_name(first_name);
                } else {
                    userProfile.setFirst_name(" ");
                }

                // Gathering the last_name
                last_name = userDetails.getString("last_name");

                if (last_name != null && last_name.length() > 0) {
                    userProfile.setLast_name(last_name);
                } else {
                    userProfile.setLast_name(" ");
                }

                // Gathering the company
                company = userDetails.getString("company_name");

                if (company != null && company.length() > 0) {
                    userProfile.setCompany_name(company);
                } else {
                    userProfile.setCompany_name(" ");
                }

                // Gathering the desigination
                desigination = userDetails.getString("designation");

                if (desigination != null && desigination.length() > 0) {
                    userProfile.setDesignation(desigination);
                } else {
                    userProfile.setDesignation(" ");
                }

                // Gathering the photo
                photo = userDetails.getString("photo");

                // Like gcm_reg_id, an empty photo becomes the string "null" instead of a space.
                if (photo != null && photo.length() > 0) {
                    userProfile.setPhoto(photo);
                } else {
                    userProfile.setPhoto("null");
                }

                // Gathering the description
                description = userDetails.getString("description");

                if (description != null && description.length() > 0) {
                    userProfile.setDescription(description);
                } else {
                    userProfile.setDescription(" ");
                }

                // Gathering the city
                city = userDetails.getString("city");

                // City is read before country. If the "city" key is missing, the exception fires
                // before country and every later key is handled, so those fields and the flags
                // below stay unset.
                if (city != null && city.length() > 0) {
                    userProfile.setCity(city);
                } else {
                    userProfile.setCity(" ");
                }

                // Gathering the country
                country = userDetails.getString("country");

                if (country != null && country.length() > 0) {
                    userProfile.setCountry(country);
                } else {
                    userProfile.setCountry(" ");
                }

                // Gathering the attendee mobile
                attendeeMobile = userDetails.getString("attendee_mobile");

                if (attendeeMobile != null && attendeeMobile.length() > 0) {
                    userProfile.setAttendee_mobile(attendeeMobile);
                } else {
                    userProfile.setAttendee_mobile(" ");
                }

                // Gathering the attendee status
                attendeeStatus = userDetails.getString("attendee_status");

                if (attendeeStatus != null && attendeeStatus.length() > 0) {
                    userProfile.setAttendee_status(attendeeStatus);
                } else {
                    userProfile.setAttendee_status(" ");
                }

                // Gathering the attendee passcode
                attendeePasscode = userDetails.getString("attendee_passcode");

                if (attendeePasscode != null && attendeePasscode.length() > 0) {
                    userProfile.setAttendee_passcode(attendeePasscode);
                } else {
                    userProfile.setAttendee_passcode(" ");
                }

                // Gathering the attendee type
                attendeeType = userDetails.getString("attendee_type");

                if (attendeeType != null && attendeeType.length() > 0) {
                    userProfile.setAttendee_type(attendeeType);
                } else {
                    userProfile.setAttendee_type(" ");
                }

                // Gathering the attendee active status
                attendeeActiveStatus = userDetails.getString("attendee_active_status");

                if (attendeeActiveStatus != null && attendeeActiveStatus.length() > 0) {
                    userProfile.setAttendee_active_status(attendeeActiveStatus);
                } else {
                    userProfile.setAttendee_active_status(" ");
                }
                // top_management is optional and, unlike the four flags after it, gets no default
                // when absent or empty.
                if (userDetails.has("top_management")) {
                    // Gathering the top management flag
                    String top_management = userDetails.getString("top_management");

                    if (top_management != null && top_management.length() > 0) {
                        userProfile.setTop_management(top_management);
                    }
                }

                // Absent or empty, edit_profile is set to an empty string, so the two cases cannot
                // be told apart afterwards.
                if (userDetails.has("edit_profile")) {
                    // Gathering the edit profile flag
                    String edit_profile = userDetails.getString("edit_profile");

                    if (edit_profile != null && edit_profile.length() > 0) {
                        userProfile.setEdit_profile(edit_profile);
                    } else {
                        userProfile.setEdit_profile("");
                    }
                } else {
                    userProfile.setEdit_profile("");
                }
                // selfie, video and new_selfie follow the same pattern: optional, with an empty
                // string stored for both a missing key and an empty value.
                if (userDetails.has("selfie")) {
                    // Gathering the selfie flag
                    String selfie = userDetails.getString("selfie");

                    if (selfie != null && selfie.length() > 0) {
                        userProfile.setSelfie(selfie);
                    } else {
                        userProfile.setSelfie("");
                    }
                } else {
                    userProfile.setSelfie("");
                }
                if (userDetails.has("video")) {
                    // Gathering the video flag
                    String video = userDetails.getString("video");

                    if (video != null && video.length() > 0) {
                        userProfile.setVideo(video);
                    } else {
                        userProfile.setVideo("");
                    }
                } else {
                    userProfile.setVideo("");
                }

                if (userDetails.has("new_selfie")) {
                    // Gathering the new selfie flag
                    String new_selfie = userDetails.getString("new_selfie");

                    if (new_selfie != null && new_selfie.length() > 0) {
                        userProfile.setNew_selfie(new_selfie);
                    } else {
                        userProfile.setNew_selfie("");
                    }
                } else {
                    userProfile.setNew_selfie("");
                }

            } catch (JSONException e) {
                // Fields set before the failing key stay on the returned profile; fields after it
                // keep whatever a new UserProfile holds.
                e.printStackTrace();
            }
        } else {
            // The error is only logged; the untouched profile is still returned.
            Log.e("ServiceHandler", "Couldn't get any data from the url");
        }
        return userProfile;
    }
}
