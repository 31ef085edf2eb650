/*
 * Holds one menu entry's id, name, url and event_id as Strings. DBHelper's menu table keeps only
 * url, so entries read back from it have the other three null.
 */
package com.welvonex.dhl_app.data;

public class MenuList {

    String id, name, url, event_id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getEvent_id() { return event_id; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
}
