/*
 * Holds one customer-service entry: an id, a name and an image reference, filled by Gson from JSON
 * keys of the same names and passed between Android components in a Parcel. A Parcel carries no
 * field names, so writeToParcel and the Parcel constructor must handle the three strings in the
 * same order: customer_id, name, cover_img.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class All_customer_service implements Parcelable {
    @SerializedName("customer_id")
    @Expose
    private String customer_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover_img")
    @Expose
    private String cover_img;

    /**
     * This is the only constructor, so instances come from CREATOR or from Gson. A null string
     * written by writeToParcel reads back as null here.
     */
    protected All_customer_service(Parcel in) {
        customer_id = in.readString();
        name = in.readString();
        cover_img = in.readString();
    }

    public static final Creator<All_customer_service> CREATOR = new Creator<All_customer_service>() {
        @Override
        public All_customer_service createFromParcel(Parcel in) {
            return new All_customer_service(in);
        }

        @Override
        public All_customer_service[] newArray(int size) {
            return new All_customer_service[size];
        }
    };

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_id);
        dest.writeString(name);
        dest.writeString(cover_img);
    }
}
