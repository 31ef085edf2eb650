/*
 * Describes one item inside a gallery folder. It has its own id, the gallery_id, folder_id and
 * sub_folder_id that place it, a folder_type string, a content name, and references to a full
 * image and a thumbnail. Gson fills the eight fields from JSON keys of the same names, and both
 * response classes in this package keep these items in a gallery_content_list that they parcel
 * through CREATOR. The Parcel layout is eight strings in declaration order, folder_type through
 * sub_folder_id, and the constructor and writeToParcel must keep that order in step.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Gallery_content_list implements Parcelable {

    @SerializedName("folder_type")
    @Expose
    private String folder_type;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("gallery_id")
    @Expose
    private String gallery_id;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("content_name")
    @Expose
    private String content_name;
    @SerializedName("content_img")
    @Expose
    private String content_img;
    @SerializedName("thumb_img")
    @Expose
    private String thumb_img;
    /**
     * This id is kept as a string like the others. If the JSON leaves the key out, the field stays
     * null, and null survives a Parcel round trip.
     */
    @SerializedName("sub_folder_id")
    @Expose
    private String sub_folder_id;

    protected Gallery_content_list(Parcel in) {
        folder_type = in.readString();
        id = in.readString();
        gallery_id = in.readString();
        folder_id = in.readString();
        content_name = in.readString();
        content_img = in.readString();
        thumb_img = in.readString();
        sub_folder_id = in.readString();
    }

    public static final Creator<Gallery_content_list> CREATOR = new Creator<Gallery_content_list>() {
        @Override
        public Gallery_content_list createFromParcel(Parcel in) {
            return new Gallery_content_list(in);
        }

        @Override
        public Gallery_content_list[] newArray(int size) {
            return new Gallery_content_list[size];
        }
    };

    public String getFolder_type() {
        return folder_type;
    }

    public void setFolder_type(String folder_type) {
        this.folder_type = folder_type;
    }

    /**
     * The accessors are not in the same order as the fields. Only the read order in the
     * constructor and the write order in writeToParcel affect the Parcel layout.
     */
    public String getSub_folder_id() {
        return sub_folder_id;
    }

    public void setSub_folder_id(String sub_folder_id) {
        this.sub_folder_id = sub_folder_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent_name() {
        return content_name;
    }

    public void setContent_name(String content_name) {
        this.content_name = content_name;
    }

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // To add a field, append a write here and a matching read at the same position in the
        // constructor.
        dest.writeString(folder_type);
        dest.writeString(id);
        dest.writeString(gallery_id);
        dest.writeString(folder_id);
        dest.writeString(content_name);
        dest.writeString(content_img);
        dest.writeString(thumb_img);
        dest.writeString(sub_folder_id);
    }
}
