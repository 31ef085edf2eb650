/*
 * Top-level result of an operations request as Gson parses it: lists of operations, PDF folders,
 * PDF entries, gallery folders and gallery items, plus status and msg strings. The response and
 * its lists can be parceled and rebuilt through CREATOR. all_operations is handled differently
 * from the other lists: it is written with writeList and read with readArrayList, not as a typed
 * list. A list left out of the JSON stays null both after parsing and after unparceling.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsonOperationResponse implements Parcelable {
    @SerializedName("all_operations")
    @Expose
    private List<Alloperation> all_operations = null;
    @SerializedName("pdf_folder_list")
    @Expose
    private List<Pdf_folder_list> pdf_folder_list = null;
    @SerializedName("pdf_list")
    @Expose
    private List<Pdf_list> pdf_list = null;
    @SerializedName("gallery_folder_list")
    @Expose
    private List<Gallery_folder_list> gallery_folder_list = null;
    @SerializedName("gallery_content_list")
    @Expose
    private List<Gallery_content_list> gallery_content_list = null;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * The parcel carries all_operations, pdf_folder_list, pdf_list, gallery_folder_list,
     * gallery_content_list, status and msg, in that order. Reordering either this or writeToParcel alone breaks
     * unparceling.
     */
    protected JsonOperationResponse(Parcel in) {
        // readArrayList rebuilds each element from the type tag that writeList stored with it,
        // loading classes through Alloperation's class loader. The result is an untyped ArrayList
        // assigned to the typed field.
        all_operations = in.readArrayList(Alloperation.class.getClassLoader());
        // The typed lists start right after the bytes the untyped list used, so the untyped read
        // must match writeList element for element.
        pdf_folder_list = in.createTypedArrayList(Pdf_folder_list.CREATOR);
        pdf_list = in.createTypedArrayList(Pdf_list.CREATOR);
        gallery_folder_list = in.createTypedArrayList(Gallery_folder_list.CREATOR);
        gallery_content_list = in.createTypedArrayList(Gallery_content_list.CREATOR);
        status = in.readString();
        msg = in.readString();
    }

    /**
     * Android uses this to rebuild the response from a Parcel and to allocate arrays of it.
     */
    public static final Creator<JsonOperationResponse> CREATOR = new Creator<JsonOperationResponse>() {
        @Override
        public JsonOperationResponse createFromParcel(Parcel in) {
            return new JsonOperationResponse(in);
        }

        @Override
        public JsonOperationResponse[] newArray(int size) {
            return new JsonOperationResponse[size];
        }
    };

    public List<Alloperation> getAll_operations() {
        return all_operations;
    }

    public void setAll_operations(List<Alloperation> all_operations) {
        this.all_operations = all_operations;
    }

    public List<Pdf_folder_list> getPdf_folder_list() {
        return pdf_folder_list;
    }

    public void setPdf_folder_list(List<Pdf_folder_list> pdf_folder_list) {
        this.pdf_folder_list = pdf_folder_list;
    }

    public List<Pdf_list> getPdf_list() {
        return pdf_list;
    }

    public void setPdf_list(List<Pdf_list> pdf_list) {
        this.pdf_list = pdf_list;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList stores each element through writeValue, which records a type tag before the
        // value. Every element must therefore be a kind Parcel can write, such as a Parcelable.
        dest.writeList(all_operations);
        dest.writeTypedList(pdf_folder_list);
        dest.writeTypedList(pdf_list);
        dest.writeTypedList(gallery_folder_list);
        dest.writeTypedList(gallery_content_list);
        dest.writeString(status);
        dest.writeString(msg);
    }
}
