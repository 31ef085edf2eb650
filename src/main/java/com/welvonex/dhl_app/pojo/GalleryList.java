/*
 * Describes one gallery folder attached to customer-service content. It is identified by folder_id
 * and gallery_id and carries a display name, an image reference and a content_type string, all
 * read by Gson from JSON keys of the same names. Customer_service_content holds these items in its
 * gallery_list and parcels them through CREATOR, so writeToParcel and the constructor here set
 * each item's layout inside that list. The five strings travel in this order: content_type,
 * folder_id, gallery_id, gallery_folder_name, gallery_folder_img.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GalleryList  implements Parcelable {
    @SerializedName("content_type")
    @Expose
    private String content_type;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("gallery_id")
    @Expose
    private String gallery_id;
    @SerializedName("gallery_folder_name")
    @Expose
    private String gallery_folder_name;
    @SerializedName("gallery_folder_img")
    @Expose
    private String gallery_folder_img;

    /**
     * Each string is read in the order writeToParcel wrote it. All five fields are strings, so
     * swapping two lines would silently put one field's value into the other with no error.
     */
    protected GalleryList(Parcel in) {
        content_type = in.readString();
        folder_id = in.readString();
        gallery_id = in.readString();
        gallery_folder_name = in.readString();
        gallery_folder_img = in.readString();
    }

    public static final Creator<GalleryList> CREATOR = new Creator<GalleryList>() {
        @Override
        public GalleryList createFromParcel(Parcel in) {
            return new GalleryList(in);
        }

        @Override
        public GalleryList[] newArray(int size) {
            return new GalleryList[size];
        }
    };

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(String gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getGallery_folder_name() {
        return gallery_folder_name;
    }

    public void setGallery_folder_name(String gallery_folder_name) {
        this.gallery_folder_name = gallery_folder_name;
    }

    public String getGallery_folder_img() {
        return gallery_folder_img;
    }

    public void setGallery_folder_img(String gallery_folder_img) {
        this.gallery_folder_img = gallery_folder_img;
    }

    @Override
    public int describeContents() {
        // Returning zero means no file descriptors are among the parceled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content_type);
        dest.writeString(folder_id);
        dest.writeString(gallery_id);
        dest.writeString(gallery_folder_name);
        dest.writeString(gallery_folder_img);
    }
}
