/*
 * Holds one poll's name and poll_url as Strings; DBHelper's polls table stores both and reads both
 * back.
 */
package com.welvonex.dhl_app.data;

public class LivePoll {

    String name, poll_url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPoll_url() { return poll_url; }
    public void setPoll_url(String poll_url) { this.poll_url = poll_url; }
}
