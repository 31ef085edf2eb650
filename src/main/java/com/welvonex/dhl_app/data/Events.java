/*
 * Holds the full details of one event: description, place, dates, map position, logo, organiser,
 * contact, website, floor plan, and the featured, survey, xtra1 and xtra2 values. Every field is a
 * string that starts null, and each setter stores its argument as given, null included.
 */
package com.welvonex.dhl_app.data;

/**
 * There is no constructor of its own, so an object starts empty and is filled one setter at a
 * time.
 */
public class Events {

    /**
     * event_latitude and event_longitude are text, so any use that needs numbers must parse them.
     * The fields are package-private, so code in this package can bypass the setters.
     */
    String event_id, event_name, event_description, event_location, event_city, event_country,
            event_start, event_end, event_latitude, event_longitude, event_logo, event_organizer,
            organizer_id, organiser_photo, contact_name, contact_email, website, floor_plan,
            featured, survey, xtra1, xtra2;

    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getEvent_name() { return event_name; }
    public void setEvent_name(String event_name) { this.event_name = event_name; }
    public String getEvent_description() { return event_description; }
    public void setEvent_description(String event_description) { this.event_description = event_description; }
    public String getEvent_location() { return event_location; }
    public void setEvent_location(String event_location) { this.event_location = event_location; }
    public String getEvent_city() { return event_city; }
    public void setEvent_city(String event_city) { this.event_city = event_city; }
    public String getEvent_country() { return event_country; }
    public void setEvent_country(String event_country) { this.event_country = event_country; }
    /**
     * event_start and event_end are stored as received; nothing here orders them or checks their
     * format.
     */
    public String getEvent_start() { return event_start; }
    public void setEvent_start(String event_start) { this.event_start = event_start; }
    public String getEvent_end() { return event_end; }
    public void setEvent_end(String event_end) { this.event_end = event_end; }
    public String getEvent_latitude() { return event_latitude; }
    public void setEvent_latitude(String event_latitude) { this.event_latitude = event_latitude; }
    public String getEvent_longitude() { return event_longitude; }
    public void setEvent_longitude(String event_longitude) { this.event_longitude = event_longitude; }
    public String getEvent_logo() { return event_logo; }
    public void setEvent_logo(String event_logo) { this.event_logo = event_logo; }
    public String getEvent_organizer() { return event_organizer; }
    public void setEvent_organizer(String event_organizer) { this.event_organizer = event_organizer; }
    public String getOrganizer_id() { return organizer_id; }
    public void setOrganizer_id(String organizer_id) { this.organizer_id = organizer_id; }
    public String getOrganiser_photo() { return organiser_photo; }
    public void setOrganiser_photo(String organiser_photo) { this.organiser_photo = organiser_photo; }
    public String getContact_name() { return contact_name; }
    public void setContact_name(String contact_name) { this.contact_name = contact_name; }
    public String getContact_email() { return contact_email; }
    public void setContact_email(String contact_email) { this.contact_email = contact_email; }
    public String getWebsite() { return website; }
    public void setWebsite(String website) { this.website = website; }
    public String getFloor_plan() { return floor_plan; }
    public void setFloor_plan(String floor_plan) { this.floor_plan = floor_plan; }
    /**
     * featured and survey are plain strings, and no fixed set of values is enforced here.
     */
    public String getFeatured() { return featured; }
    public void setFeatured(String featured) { this.featured = featured; }
    public String getSurvey() { return survey; }
    public void setSurvey(String survey) { this.survey = survey; }
    /**
     * xtra1 and xtra2 pass through unchanged, like the other fields.
     */
    public String getXtra1() { return xtra1; }
    public void setXtra1(String xtra1) { this.xtra1 = xtra1; }
    public String getXtra2() { return xtra2; }
    public void setXtra2(String xtra2) { this.xtra2 = xtra2; }
}
