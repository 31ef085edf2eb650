/*
 * Holds the summary of one event for a list: id, name, location, start and logo, all as strings
 * that start null.
 */
package com.welvonex.dhl_app.data;

public class EventList {

    /**
     * event_start is kept as given; no date parsing happens here.
     */
    String event_id, name, location, event_start, logo;

    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getEvent_start() { return event_start; }
    public void setEvent_start(String event_start) { this.event_start = event_start; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
}
