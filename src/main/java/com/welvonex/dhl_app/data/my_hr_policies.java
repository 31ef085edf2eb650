/*
 * Holds one entry's name, file_name, event_id and image_name as Strings. Its fields match
 * employee_programs field for field, but the two types are distinct and cannot stand in for each
 * other.
 */
package com.welvonex.dhl_app.data;

public class my_hr_policies {

    String name, file_name, event_id, image_name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public void setImage_name(String image_name) { this.image_name = image_name; }
}
