/*
 * Lists Customer_service_folder entries. Each row shows the folder name and an image from the
 * customer_service photos path, with the row's arrow hidden and a bordered background. Tapping a
 * row opens PdfFolderActivity with the folder's name, folder id, customer id and content type. It
 * also passes the gallery folder, gallery content and customer-service content lists exactly as
 * the constructor received them. The row count and each row's data come from
 * customer_service_folders.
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

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.PdfFolderActivity;
import com.welvonex.dhl_app.pojo.Customer_service_content;
import com.welvonex.dhl_app.pojo.Customer_service_folder;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OtherCutomerServiceAdapter extends RecyclerView.Adapter<OtherCutomerServiceAdapter.ViewHolder> {

    private Context context;
    Constants constant;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_folder> customer_service_folders;
    List<Customer_service_content> customer_service_contents;
    String customerId;
    String type;
    private LayoutInflater inflater;


    /**
     * Lists are kept by reference, so changes the caller makes to them show up in the rows the
     * next time they are bound.
     */
    public OtherCutomerServiceAdapter(Context context,
                                      List<Gallery_folder_list> gallery_folder_list,
                                      List<Gallery_content_list> gallery_content_list,
                                      List<Customer_service_folder> customer_service_folders,
                                      List<Customer_service_content> customer_service_contents,
                                      String customerId,
                                      String type) {
        this.context = context;
        this.gallery_folder_list = gallery_folder_list;
        this.gallery_content_list = gallery_content_list;
        this.customer_service_folders = customer_service_folders;
        this.customer_service_contents = customer_service_contents;
        this.customerId = customerId;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.constant = new Constants();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // llHide is made visible on each bind, so every bound row shows its content whatever state
        // the recycled view was in.
        if (customer_service_folders != null && customer_service_folders.size() > 0) {
            viewHolder.llHide.setVisibility(View.VISIBLE);
            viewHolder.BindData(customer_service_folders.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // Needs customer_service_folders to be non-null whenever RecyclerView asks for the count.
        return customer_service_folders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public LinearLayout llHide, llBack;
        public TextView tvTitle;
        public ImageView ivArrow, ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            llHide = mView.findViewById(R.id.llHide);
            ivArrow = mView.findViewById(R.id.ivArrow);
            // The arrow is hidden once per holder. Nothing in this adapter shows it again, so
            // recycled rows stay the same.
            ivArrow.setVisibility(View.GONE);
            llBack = mView.findViewById(R.id.llBack);
            // The bordered background is applied in the constructor, so each holder gets it once
            // and keeps it through every rebind.
            llBack.setBackground(context.getResources().getDrawable(R.drawable.borader));
            tvTitle = mView.findViewById(R.id.tvTitle);
            ivImage = mView.findViewById(R.id.ivImage);
        }

        private void BindData(final Customer_service_folder alloperation) {
            // For a folder image "f.png", the URL is baseUrl followed by
            // "uploads/customer_service/photos/f.png".
            String imgurl = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperation.getCs_folder_img();
            tvTitle.setText(alloperation.getCs_folder_name());
            // Memory and HTTP caches are both bypassed, so the folder image is downloaded again on
            // every bind.
            Picasso.with(context)
                    .load(imgurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);
            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click handler is replaced on every bind, so a recycled row opens the
                    // folder it currently shows.
                    Intent intent = new Intent(context, PdfFolderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", alloperation.getCs_folder_name());
                    bundle.putString("folderid", alloperation.getFolder_id());
                    bundle.putString("customerId", alloperation.getCustomer_id());
                    bundle.putString("contentType", alloperation.getContent_type());
                    // Only three lists are forwarded here, and the casts need them to be
                    // ArrayLists of Parcelable items. PdfFolderActivity reads them under
                    // "gallerFolder", "galleryContent" and "customerContent".
                    bundle.putParcelableArrayList("gallerFolder", (ArrayList<? extends Parcelable>) gallery_folder_list);
                    bundle.putParcelableArrayList("galleryContent", (ArrayList<? extends Parcelable>) gallery_content_list);
                    bundle.putParcelableArrayList("customerContent", (ArrayList<? extends Parcelable>) customer_service_contents);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
