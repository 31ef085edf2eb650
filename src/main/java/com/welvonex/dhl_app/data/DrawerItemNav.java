/*
 * Describes one drawer row: either a named item with an icon resource, or a row flagged by
 * isProfile.
 */
package com.welvonex.dhl_app.data;

public class DrawerItemNav {

    String itemName;
    int imgResID;
    boolean isProfile;

    public DrawerItemNav(String itemName, int imgResID) {
        this.itemName = itemName;
        this.imgResID = imgResID;
    }

    /**
     * Leaves itemName null and imgResID 0.
     */
    public DrawerItemNav(boolean isProfile) {
        this.isProfile = isProfile;
    }

    public String getItemName() { return itemName; }
    public int getImgResID() { return imgResID; }
    public boolean isProfile() { return isProfile; }
}
