/*
 * Describes one PDF folder under an operation: the owning operation_id, its folder_id, a display
 * name, an image reference and a type string, mapped by Gson from JSON keys of the same names.
 * JsonOperationResponse keeps these in pdf_folder_list and parcels them as a typed list through
 * CREATOR. The Parcel layout is five strings in declaration order, operation_id through type. The
 * constructor must read them in the same order writeToParcel writes them.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pdf_folder_list implements Parcelable {

    @SerializedName("operation_id")
    @Expose
    private String operation_id;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("op_folder_name")
    @Expose
    private String op_folder_name;
    @SerializedName("op_folder_img")
    @Expose
    private String op_folder_img;
    /**
     * This value is carried as received, and no code here reads or branches on it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    protected Pdf_folder_list(Parcel in) {
        operation_id = in.readString();
        folder_id = in.readString();
        op_folder_name = in.readString();
        op_folder_img = in.readString();
        type = in.readString();
    }

    public static final Creator<Pdf_folder_list> CREATOR = new Creator<Pdf_folder_list>() {
        @Override
        public Pdf_folder_list createFromParcel(Parcel in) {
            return new Pdf_folder_list(in);
        }

        @Override
        public Pdf_folder_list[] newArray(int size) {
            return new Pdf_folder_list[size];
        }
    };

    public String getOperation_id() {
        return operation_id;
    }

    public void setOperation_id(String operation_id) {
        this.operation_id = operation_id;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getOp_folder_name() {
        return op_folder_name;
    }

    public void setOp_folder_name(String op_folder_name) {
        this.op_folder_name = op_folder_name;
    }

    public String getOp_folder_img() {
        return op_folder_img;
    }

    public void setOp_folder_img(String op_folder_img) {
        this.op_folder_img = op_folder_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string and reads back as null, so a field absent from
        // the JSON is still null after parceling.
        dest.writeString(operation_id);
        dest.writeString(folder_id);
        dest.writeString(op_folder_name);
        dest.writeString(op_folder_img);
        dest.writeString(type);
    }
}
