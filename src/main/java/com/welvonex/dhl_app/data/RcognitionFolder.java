/*
 * Pairs a folder name with an image name, both plain strings that stay null until their setters
 * run, with no constructor or checks.
 */
package com.welvonex.dhl_app.data;

public class RcognitionFolder {
    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    String folder_name;
    String image_name;
}
