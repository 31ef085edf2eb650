/*
 * Groups the PDF entries and gallery entries of one customer-service item, which Gson fills from
 * the pdf_list and gallery_list JSON arrays. Both lists are parceled as typed lists through the
 * CREATOR of their element types, pdf_list first and gallery_list second. The constructor must
 * read them back in that order.
 */
package com.welvonex.dhl_app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Customer_service_content implements Parcelable {
    @SerializedName("pdf_list")
    @Expose
    private List<PdfModel> pdf_list = null;
    @SerializedName("gallery_list")
    @Expose
    private List<GalleryList> gallery_list = null;

    protected Customer_service_content(Parcel in) {
        pdf_list = in.createTypedArrayList(PdfModel.CREATOR);
        gallery_list = in.createTypedArrayList(GalleryList.CREATOR);
    }

    public static final Creator<Customer_service_content> CREATOR = new Creator<Customer_service_content>() {
        @Override
        public Customer_service_content createFromParcel(Parcel in) {
            return new Customer_service_content(in);
        }

        @Override
        public Customer_service_content[] newArray(int size) {
            return new Customer_service_content[size];
        }
    };

    public List<PdfModel> getPdf_list() {
        return pdf_list;
    }

    public void setPdf_list(List<PdfModel> pdf_list) {
        this.pdf_list = pdf_list;
    }

    public List<GalleryList> getGallery_list() {
        return gallery_list;
    }

    public void setGallery_list(List<GalleryList> gallery_list) {
        this.gallery_list = gallery_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a marker that createTypedArrayList turns back into null. An
        // absent JSON array therefore stays null after unparceling and does not become an empty
        // list.
        dest.writeTypedList(pdf_list);
        dest.writeTypedList(gallery_list);
    }
}
