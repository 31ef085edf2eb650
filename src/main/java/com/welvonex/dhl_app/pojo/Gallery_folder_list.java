/*
 * Describes one folder in a gallery: its gallery_id, folder_id and sub_folder_id, a display name
 * and an image reference, filled by Gson from JSON keys of the same names. Both response classes
 * in this package keep a gallery_folder_list of these and parcel it as a typed list through
 * CREATOR. The Parcel layout is five strings in this order: gallery_id, folder_id, folder_name,
 * folder_img, sub_folder_id. The constructor and writeToParcel must share that order.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gallery_folder_list implements Parcelable {
    @SerializedName("gallery_id")
    @Expose
    private String gallery_id;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("folder_name")
    @Expose
    private String folder_name;
    @SerializedName("folder_img")
    @Expose
    private String folder_img;
    /**
     * This string may be null. If the JSON leaves it out, it stays null through parceling.
     */
    @SerializedName("sub_folder_id")
    @Expose
    private String sub_folder_id;

    /**
     * sub_folder_id is read last because writeToParcel writes it last, even though its accessors
     * come first in the class.
     */
    protected Gallery_folder_list(Parcel in) {
        gallery_id = in.readString();
        folder_id = in.readString();
        folder_name = in.readString();
        folder_img = in.readString();
        sub_folder_id = in.readString();
    }

    public static final Creator<Gallery_folder_list> CREATOR = new Creator<Gallery_folder_list>() {
        @Override
        public Gallery_folder_list createFromParcel(Parcel in) {
            return new Gallery_folder_list(in);
        }

        @Override
        public Gallery_folder_list[] newArray(int size) {
            return new Gallery_folder_list[size];
        }
    };

    public String getSub_folder_id() {
        return sub_folder_id;
    }

    public void setSub_folder_id(String sub_folder_id) {
        this.sub_folder_id = sub_folder_id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(String folder_name) {
        this.folder_name = folder_name;
    }

    public String getFolder_img() {
        return folder_img;
    }

    public void setFolder_img(String folder_img) {
        this.folder_img = folder_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gallery_id);
        dest.writeString(folder_id);
        dest.writeString(folder_name);
        dest.writeString(folder_img);
        dest.writeString(sub_folder_id);
    }
}
