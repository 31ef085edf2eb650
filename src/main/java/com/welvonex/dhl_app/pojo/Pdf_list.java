/*
 * Gson-mapped record for one PDF entry, holding five string fields that also travel between
 * Android components as a Parcelable. Gson fills the fields from JSON keys of the same names. The
 * Parcel constructor and writeToParcel must keep the same field order: id, operation_id,
 * folder_id, op_content_name, op_content_media.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pdf_list implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    public String getOperation_id() {
        return operation_id;
    }

    public void setOperation_id(String operation_id) {
        this.operation_id = operation_id;
    }

    @SerializedName("operation_id")
    @Expose
    private String operation_id;

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    @SerializedName("folder_id")
    @Expose
    private String folder_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOp_content_name() {
        return op_content_name;
    }

    public void setOp_content_name(String op_content_name) {
        this.op_content_name = op_content_name;
    }

    public String getOp_content_media() {
        return op_content_media;
    }

    public void setOp_content_media(String op_content_media) {
        this.op_content_media = op_content_media;
    }

    @SerializedName("op_content_name")
    @Expose
    private String op_content_name;

    @SerializedName("op_content_media")
    @Expose
    private String op_content_media;

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; swapping any two reads
     * would silently put values into the wrong fields.
     */
    protected Pdf_list(Parcel in) {
        id = in.readString();
        operation_id = in.readString();
        folder_id = in.readString();
        op_content_name = in.readString();
        op_content_media = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(operation_id);
        dest.writeString(folder_id);
        dest.writeString(op_content_name);
        dest.writeString(op_content_media);
    }

    /**
     * Returns 0 because the record holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up a static field with exactly this name to rebuild instances; newArray lets
     * it create typed arrays of the record.
     */
    public static final Creator<Pdf_list> CREATOR = new Creator<Pdf_list>() {
        @Override
        public Pdf_list createFromParcel(Parcel in) {
            return new Pdf_list(in);
        }

        @Override
        public Pdf_list[] newArray(int size) {
            return new Pdf_list[size];
        }
    };
}
