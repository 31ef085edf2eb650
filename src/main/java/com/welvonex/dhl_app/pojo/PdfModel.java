/*
 * Holds one PDF entry that Gson fills from JSON by the SerializedName keys and that Android passes
 * between components as a Parcelable. The Parcel constructor and writeToParcel move the four
 * strings in the same fixed order, and CREATOR rebuilds single objects and arrays from a Parcel.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One customer-service PDF from a "pdf_list" array; the Parcel carries the same four strings.
 */
public class PdfModel implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("cs_content_name")
    @Expose
    private String cs_content_name;
    @SerializedName("cs_content_media")
    @Expose
    private String cs_content_media;

    /**
     * Reads in exactly the order writeToParcel writes; because all four fields are strings,
     * reordering one side alone would swap values silently instead of failing.
     */
    protected PdfModel(Parcel in) {
        id = in.readString();
        folder_id = in.readString();
        cs_content_name = in.readString();
        cs_content_media = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when it unparcels a PdfModel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<PdfModel> CREATOR = new Creator<PdfModel>() {
        @Override
        public PdfModel createFromParcel(Parcel in) {
            return new PdfModel(in);
        }

        @Override
        public PdfModel[] newArray(int size) {
            return new PdfModel[size];
        }
    };

    public String getId() { return id; }
    public String getFolder_id() { return folder_id; }
    public String getCs_content_name() { return cs_content_name; }
    public String getCs_content_media() { return cs_content_media; }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(folder_id);
        dest.writeString(cs_content_name);
        dest.writeString(cs_content_media);
    }
}
