/*
 * Feeds a RecyclerView in one of two modes, chosen by the type string given to the constructor.
 * For "pdf", each row shows a document title and opens PdfViewerActivity with the file's server
 * URL. For any other type, each row shows a gallery folder with an icon and opens
 * PhotoVideoFolderActivity. onBindViewHolder and getItemCount both pick their list by the same
 * type test, so rows and count always come from one list. The folder and content lists are not
 * shown in rows; a gallery click passes them whole to the next screen.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.PdfViewerActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.PhotoVideoFolderActivity;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.pojo.PdfModel;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PdfFolderViewAdapter extends RecyclerView.Adapter<PdfFolderViewAdapter.ViewHolder> {

    Constants constant;
    /**
     * Not shown in rows: forwarded into the bundle on a gallery click and cast there to ArrayList,
     * so the caller must supply ArrayLists of Parcelable elements.
     */
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    /**
     * Row source when type is "pdf"; galleryLists is the row source for every other type.
     */
    List<PdfModel> pdfModels;
    List<GalleryList> galleryLists;
    private Context context;
    private LayoutInflater inflater;
    String customerId;
    /**
     * type fixes the mode for the whole adapter and must be non-null, since equals is called on it
     * for every bind and count.
     */
    String type,folderId;


    public PdfFolderViewAdapter(Context context, List<Gallery_folder_list> gallery_folder_list, List<Gallery_content_list> gallery_content_list, List<PdfModel> pdfModels, List<GalleryList> allOperations,
                                String customerId, String type, String folderId) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        constant = new Constants();
        this.gallery_folder_list = gallery_folder_list;
        this.gallery_content_list = gallery_content_list;
        this.pdfModels = pdfModels;
        this.galleryLists = allOperations;
        this.customerId = customerId;
        this.type = type;
        this.folderId = folderId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes share this layout; each bind method then sets the visibility of the border
        // container and arrow for its mode.
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Exact, case-sensitive match: "PDF" or any other value falls into the gallery branch.
        if (type.equals("pdf")) {

            // The emptiness check guards the get call; getItemCount returns the same list's size,
            // so position stays in range.
            if (pdfModels != null && pdfModels.size() > 0) {
                // Padding is applied only in PDF mode.
                holder.tvTitle.setPadding(30, 30, 30, 30);
                // Visibility is set on every bind because a recycled holder keeps the state of its
                // previous row.
                holder.ivArrow.setVisibility(View.VISIBLE);
                holder.PdfBindData(pdfModels.get(position));
            }
        } else {
            if (galleryLists != null && galleryLists.size() > 0) {
                holder.ivArrow.setVisibility(View.GONE);
                holder.GallaryBindData(galleryLists.get(position));
            }
        }

    }

    @Override
    public int getItemCount() {
        // Must choose the same list as onBindViewHolder; the chosen list must be non-null, as its
        // size is read without a check.
        if (type.equals("pdf")) {
            return pdfModels.size();

        } else {
            return galleryLists.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView ivArrow,ivImage;
        public View mView;
        public LinearLayout llBack;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ivArrow = (ImageView) mView.findViewById(R.id.ivArrow);
            // Shown by default; each bind method then sets it explicitly for its mode.
            ivArrow.setVisibility(View.VISIBLE);
            llBack = (LinearLayout) mView.findViewById(R.id.llBack);
            // The border drawable is set once per holder, not on every bind.
            llBack.setBackground(context.getResources().getDrawable(R.drawable.borader));
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
        }

        private void PdfBindData(final PdfModel alloperation) {
            // Joins the API base, a fixed PDF upload path and the media file name: base B and
            // "a.pdf" give B + "uploads/customer_service/pdf/a.pdf".
            final String url=ApiConstant.baseUrl +"uploads/customer_service/pdf/"+alloperation.getCs_content_media();

            tvTitle.setText(alloperation.getCs_content_name());
            // The bordered container is hidden for PDF rows and shown again by GallaryBindData for
            // gallery rows.
            llBack.setVisibility(View.GONE);

            // A bundled icon; both Picasso caches are bypassed, so it is reloaded on each bind.
            Picasso.with(context).load(R.drawable.sub_content).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(ivImage);

            // The listener is replaced on every bind, so a recycled row opens the URL of its
            // current item.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The URL travels under the key "path"; the receiving activity must read that
                    // same key.
                    Intent intent = new Intent(context, PdfViewerActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("path", url);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }

        private void GallaryBindData(final GalleryList alloperation) {
            // Built like the PDF URL but under the photos upload path; it is used only for folders
            // not matched by name below.
            String url = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperation.getGallery_folder_img();

            llBack.setVisibility(View.VISIBLE);

            tvTitle.setText(alloperation.getGallery_folder_name());
            // The two fixed folder names get bundled icons instead of the server image. Any other
            // name loads from the URL, and the name must be non-null because equals is called on
            // it.
            if (alloperation.getGallery_folder_name().equals("Video Gallery")) {
                Picasso.with(context).load(R.drawable.operation_video_icon).into(ivImage);

            } else if (alloperation.getGallery_folder_name().equals("Photo Gallery")) {
                Picasso.with(context).load(R.drawable.operation_photos).into(ivImage);

            } else {
                Picasso.with(context).load(url).into(ivImage);

            }
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, PhotoVideoFolderActivity.class);
                    Bundle bundle = new Bundle();
                    // These key spellings ("title", "type", "gallerId", "folderid") must match
                    // what PhotoVideoFolderActivity reads.
                    bundle.putString("title", alloperation.getGallery_folder_name());
                    bundle.putString("type", alloperation.getContent_type());
                    bundle.putString("gallerId", alloperation.getGallery_id());
                    bundle.putString("folderid", alloperation.getFolder_id());
                    // Both lists are forwarded whole, not filtered to the clicked folder; the
                    // casts throw ClassCastException unless the constructor received ArrayLists.
                    bundle.putParcelableArrayList("galleryFolderList", (ArrayList<? extends Parcelable>) gallery_folder_list);
                    bundle.putParcelableArrayList("galleryContentList", (ArrayList<? extends Parcelable>) gallery_content_list);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }


}
