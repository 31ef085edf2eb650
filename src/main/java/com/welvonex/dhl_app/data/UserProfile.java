/*
 * Holds a user profile as twenty-six Strings. DBHelper's insertUserData stores fourteen of them,
 * and getUserProfile reads them back from the first stored row. The other twelve (password,
 * gcm_reg_id, mobile_os, user_id, description, country, attendee_status, attendee_type, selfie,
 * video, new_selfie and room_detail) are never written to the cache, so a profile loaded from it
 * has them null.
 */
package com.welvonex.dhl_app.data;

public class UserProfile {

    /**
     * Declaration order differs from the user_profile column order, and DBHelper maps by its own
     * column list, so reordering fields here changes nothing there. A new field only persists once
     * it is added to that column array, to insertUserData and to getUserProfile.
     */
    String attendee_id, api_access_token, email, password, gcm_reg_id, mobile_os, user_id,
            first_name, last_name, company_name, designation, photo, description, city, country,
            attendee_mobile, attendee_status, attendee_passcode, attendee_type,
            attendee_active_status, top_management, edit_profile, selfie, video, new_selfie,
            room_detail;

    public String getAttendee_id() { return attendee_id; }
    public void setAttendee_id(String attendee_id) { this.attendee_id = attendee_id; }
    /**
     * api_access_token is one of the values the cache keeps, at column index 1 of user_profile.
     */
    public String getApi_access_token() { return api_access_token; }
    public void setApi_access_token(String api_access_token) { this.api_access_token = api_access_token; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    /**
     * password lives only in this object; the user_profile table has no column for it.
     */
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getGcm_reg_id() { return gcm_reg_id; }
    public void setGcm_reg_id(String gcm_reg_id) { this.gcm_reg_id = gcm_reg_id; }
    public String getMobile_os() { return mobile_os; }
    public void setMobile_os(String mobile_os) { this.mobile_os = mobile_os; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getFirst_name() { return first_name; }
    public void setFirst_name(String first_name) { this.first_name = first_name; }
    public String getLast_name() { return last_name; }
    public void setLast_name(String last_name) { this.last_name = last_name; }
    public String getCompany_name() { return company_name; }
    public void setCompany_name(String company_name) { this.company_name = company_name; }
    public String getDesignation() { return designation; }
    public void setDesignation(String designation) { this.designation = designation; }
    public String getPhoto() { return photo; }
    public void setPhoto(String photo) { this.photo = photo; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getAttendee_mobile() { return attendee_mobile; }
    public void setAttendee_mobile(String attendee_mobile) { this.attendee_mobile = attendee_mobile; }
    public String getAttendee_status() { return attendee_status; }
    public void setAttendee_status(String attendee_status) { this.attendee_status = attendee_status; }
    /**
     * attendee_passcode, unlike password, is stored in the cache, at reader index 10.
     */
    public String getAttendee_passcode() { return attendee_passcode; }
    public void setAttendee_passcode(String attendee_passcode) { this.attendee_passcode = attendee_passcode; }
    public String getAttendee_type() { return attendee_type; }
    public void setAttendee_type(String attendee_type) { this.attendee_type = attendee_type; }
    public String getAttendee_active_status() { return attendee_active_status; }
    public void setAttendee_active_status(String attendee_active_status) { this.attendee_active_status = attendee_active_status; }
    public String getTop_management() { return top_management; }
    public void setTop_management(String top_management) { this.top_management = top_management; }
    public String getEdit_profile() { return edit_profile; }
    public void setEdit_profile(String edit_profile) { this.edit_profile = edit_profile; }
    public String getSelfie() { return selfie; }
    public void setSelfie(String selfie) { this.selfie = selfie; }
    public String getVideo() { return video; }
    public void setVideo(String video) { this.video = video; }
    public String getNew_selfie() { return new_selfie; }
    public void setNew_selfie(String new_selfie) { this.new_selfie = new_selfie; }
    public String getRoom_detail() { return room_detail; }
    public void setRoom_detail(String room_detail) { this.room_detail = room_detail; }
}
