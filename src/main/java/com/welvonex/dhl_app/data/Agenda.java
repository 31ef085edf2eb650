/*
 * Holds one agenda session with its speaker's details and the user's feedback fields, all as text.
 * Every field starts as an empty string, so a getter returns "" rather than null until a setter
 * stores something else. Because the class is Serializable, a whole object can be put into an
 * Intent or Bundle as a single extra.
 */
package com.welvonex.dhl_app.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding or
 * renaming a field changes it, and older serialized copies then stop loading.
 */
public class Agenda implements Serializable {

    /**
     * Values that look numeric, such as star, total_user and rated, are stored as the strings
     * given, with no parsing or range check. The fields are package-private, so classes in this
     * package can set them without the setters.
     */
    String session_id = "", session_name = "", session_description = "", session_start_time = "",
            session_end_time = "", session_date = "", event_id = "", session_profile = "", star = "",
            total_user = "", speaker_id = "", speaker_name = "", speaker_description = "", speaker_photo = "",
            speaker_profile = "", speaker_city = "", speaker_country = "", speaker_website = "", user_id = "",
            track_name = "", feedback_comment = "", rated = "";

    /**
     * Each accessor pair only reads or replaces its field; a setter given null stores null in
     * place of the empty default.
     */
    public String getSession_id() { return session_id; }
    public void setSession_id(String session_id) { this.session_id = session_id; }
    public String getSession_name() { return session_name; }
    public void setSession_name(String session_name) { this.session_name = session_name; }
    public String getSession_description() { return session_description; }
    public void setSession_description(String session_description) { this.session_description = session_description; }
    public String getSession_start_time() { return session_start_time; }
    public void setSession_start_time(String session_start_time) { this.session_start_time = session_start_time; }
    public String getSession_end_time() { return session_end_time; }
    public void setSession_end_time(String session_end_time) { this.session_end_time = session_end_time; }
    public String getSession_date() { return session_date; }
    public void setSession_date(String session_date) { this.session_date = session_date; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getSession_profile() { return session_profile; }
    public void setSession_profile(String session_profile) { this.session_profile = session_profile; }
    /**
     * star and rated are plain strings, and nothing here ties one to the other or to total_user.
     */
    public String getStar() { return star; }
    public void setStar(String star) { this.star = star; }
    public String getTotal_user() { return total_user; }
    public void setTotal_user(String total_user) { this.total_user = total_user; }
    public String getSpeaker_id() { return speaker_id; }
    public void setSpeaker_id(String speaker_id) { this.speaker_id = speaker_id; }
    public String getSpeaker_name() { return speaker_name; }
    public void setSpeaker_name(String speaker_name) { this.speaker_name = speaker_name; }
    public String getSpeaker_description() { return speaker_description; }
    public void setSpeaker_description(String speaker_description) { this.speaker_description = speaker_description; }
    public String getSpeaker_photo() { return speaker_photo; }
    public void setSpeaker_photo(String speaker_photo) { this.speaker_photo = speaker_photo; }
    public String getSpeaker_profile() { return speaker_profile; }
    public void setSpeaker_profile(String speaker_profile) { this.speaker_profile = speaker_profile; }
    public String getSpeaker_city() { return speaker_city; }
    public void setSpeaker_city(String speaker_city) { this.speaker_city = speaker_city; }
    public String getSpeaker_country() { return speaker_country; }
    public void setSpeaker_country(String speaker_country) { this.speaker_country = speaker_country; }
    public String getSpeaker_website() { return speaker_website; }
    public void setSpeaker_website(String speaker_website) { this.speaker_website = speaker_website; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String user_id) { this.user_id = user_id; }
    public String getTrack_name() { return track_name; }
    public void setTrack_name(String track_name) { this.track_name = track_name; }
    public String getFeedback_comment() { return feedback_comment; }
    public void setFeedback_comment(String feedback_comment) { this.feedback_comment = feedback_comment; }
    public String getRated() { return rated; }
    public void setRated(String rated) { this.rated = rated; }
}
