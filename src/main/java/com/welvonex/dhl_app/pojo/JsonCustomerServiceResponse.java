/*
 * Top-level result of a customer-service request as Gson parses it. It has five lists, covering
 * gallery folders, gallery items, customer-service entries, their folders and their content
 * groups, plus status and msg strings. Each list holds one of the Parcelable item types in this
 * package, so the whole response, nested items included, can be written to a Parcel and rebuilt
 * through CREATOR. Each list defaults to null and stays null when its JSON key is absent, so
 * callers must check before iterating. customer_service_content adds one more level of nesting,
 * because its items carry their own PDF and gallery lists.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonCustomerServiceResponse implements Parcelable {
    @SerializedName("gallery_folder_list")
    @Expose
    private List<Gallery_folder_list> gallery_folder_list = null;
    @SerializedName("gallery_content_list")
    @Expose
    private List<Gallery_content_list> gallery_content_list = null;
    @SerializedName("all_customer_services")
    @Expose
    private List<All_customer_service> all_customer_services = null;
    @SerializedName("customer_service_folders")
    @Expose
    private List<Customer_service_folder> customer_service_folders = null;
    @SerializedName("customer_service_content")
    @Expose
    private List<Customer_service_content> customer_service_content = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * The parcel carries gallery_folder_list, gallery_content_list, all_customer_services,
     * customer_service_folders, customer_service_content, status and msg, in that order.
     * The fields read here must follow the order writeToParcel writes them.
     */
    protected JsonCustomerServiceResponse(Parcel in) {
        gallery_folder_list = in.createTypedArrayList(Gallery_folder_list.CREATOR);
        gallery_content_list = in.createTypedArrayList(Gallery_content_list.CREATOR);
        all_customer_services = in.createTypedArrayList(All_customer_service.CREATOR);
        customer_service_folders = in.createTypedArrayList(Customer_service_folder.CREATOR);
        customer_service_content = in.createTypedArrayList(Customer_service_content.CREATOR);
        status = in.readString();
        msg = in.readString();
    }

    /**
     * Rebuilds the response in a single pass over the Parcel, and the nested CREATOR objects
     * rebuild every item in its lists along the way.
     */
    public static final Creator<JsonCustomerServiceResponse> CREATOR = new Creator<JsonCustomerServiceResponse>() {
        @Override
        public JsonCustomerServiceResponse createFromParcel(Parcel in) {
            return new JsonCustomerServiceResponse(in);
        }

        @Override
        public JsonCustomerServiceResponse[] newArray(int size) {
            return new JsonCustomerServiceResponse[size];
        }
    };

    public List<Gallery_folder_list> getGallery_folder_list() {
        return gallery_folder_list;
    }

    public void setGallery_folder_list(List<Gallery_folder_list> gallery_folder_list) {
        this.gallery_folder_list = gallery_folder_list;
    }

    public List<Gallery_content_list> getGallery_content_list() {
        return gallery_content_list;
    }

    public void setGallery_content_list(List<Gallery_content_list> gallery_content_list) {
        this.gallery_content_list = gallery_content_list;
    }

    /**
     * status and msg are plain strings and nothing here checks them, so the caller must decide
     * whether the lists are usable.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<All_customer_service> getAll_customer_services() {
        return all_customer_services;
    }

    public void setAll_customer_services(List<All_customer_service> all_customer_services) {
        this.all_customer_services = all_customer_services;
    }

    public List<Customer_service_folder> getCustomer_service_folders() {
        return customer_service_folders;
    }

    public void setCustomer_service_folders(List<Customer_service_folder> customer_service_folders) {
        this.customer_service_folders = customer_service_folders;
    }

    public List<Customer_service_content> getCustomer_service_content() {
        return customer_service_content;
    }

    public void setCustomer_service_content(List<Customer_service_content> customer_service_content) {
        this.customer_service_content = customer_service_content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeTypedList writes the list size, or a null marker, and then each element's own
        // writeToParcel output. If an element class reads and writes its fields in different
        // orders, everything read after it here is corrupted, including status and msg.
        dest.writeTypedList(gallery_folder_list);
        dest.writeTypedList(gallery_content_list);
        dest.writeTypedList(all_customer_services);
        dest.writeTypedList(customer_service_folders);
        dest.writeTypedList(customer_service_content);
        // The two strings come after all the lists, so they are read only once every nested item
        // has been consumed.
        dest.writeString(status);
        dest.writeString(msg);
    }
}
