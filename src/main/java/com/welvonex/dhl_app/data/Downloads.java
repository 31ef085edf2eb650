/*
 * Holds one downloadable file with its title, preview image and folder, all as strings that start
 * null.
 */
package com.welvonex.dhl_app.data;

public class Downloads {

    /**
     * event_id and folder_name can be set but have no getter.
     */
    String id, file_name, name, image_name, event_id, folder_name;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage_name() { return image_name; }
    public void setImage_name(String image_name) { this.image_name = image_name; }
    public void setEvent_id(String event_id) { this.event_id = event_id; }
    public void setFolder_name(String folder_name) { this.folder_name = folder_name; }
}
