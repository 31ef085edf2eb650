/*
 * Holds one folder name string, which stays null until it is set through the setter.
 */
package com.welvonex.dhl_app.data;

public class QuizFolder {
    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    String folder_name;
}
