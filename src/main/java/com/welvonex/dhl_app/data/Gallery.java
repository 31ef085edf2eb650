package com.welvonex.dhl_app.data;

public class Gallery {

    // "null" (the text a JSON null reads as) marks an image outside any folder, as the grids expect.
    String id, name, file_name, folder_name = "null";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getFile_name() { return file_name; }
    public void setFile_name(String file_name) { this.file_name = file_name; }
    public String getFolder_name() { return folder_name; }
    public void setFolder_name(String folder_name) { this.folder_name = folder_name; }
}
