/*
 * Describes one folder under a customer-service entry: the owning customer_id, its own folder_id,
 * a display name, an image reference and a content_type string, mapped by Gson from JSON keys of
 * the same names. CREATOR rebuilds the object from a Parcel by calling the protected constructor.
 * That constructor must read the five strings in exactly the order writeToParcel writes them.
 * Every field is a string, so ids stay as received and any comparison on them is textual.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer_service_folder implements Parcelable {
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("folder_id")
    @Expose
    private String folder_id;
    @SerializedName("cs_folder_name")
    @Expose
    private String cs_folder_name;
    @SerializedName("cs_folder_img")
    @Expose
    private String cs_folder_img;
    /**
     * This value is carried through unchanged, and no code here interprets it.
     */
    @SerializedName("content_type")
    @Expose
    private String content_type;

    protected Customer_service_folder(Parcel in) {
        customer_id = in.readString();
        folder_id = in.readString();
        cs_folder_name = in.readString();
        cs_folder_img = in.readString();
        content_type = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel and to size arrays of it, for example
     * when JsonCustomerServiceResponse calls createTypedArrayList.
     */
    public static final Creator<Customer_service_folder> CREATOR = new Creator<Customer_service_folder>() {
        @Override
        public Customer_service_folder createFromParcel(Parcel in) {
            return new Customer_service_folder(in);
        }

        @Override
        public Customer_service_folder[] newArray(int size) {
            return new Customer_service_folder[size];
        }
    };

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getFolder_id() {
        return folder_id;
    }

    public void setFolder_id(String folder_id) {
        this.folder_id = folder_id;
    }

    public String getCs_folder_name() {
        return cs_folder_name;
    }

    public void setCs_folder_name(String cs_folder_name) {
        this.cs_folder_name = cs_folder_name;
    }

    public String getCs_folder_img() {
        return cs_folder_img;
    }

    public void setCs_folder_img(String cs_folder_img) {
        this.cs_folder_img = cs_folder_img;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_id);
        dest.writeString(folder_id);
        dest.writeString(cs_folder_name);
        dest.writeString(cs_folder_img);
        dest.writeString(content_type);
    }
}
