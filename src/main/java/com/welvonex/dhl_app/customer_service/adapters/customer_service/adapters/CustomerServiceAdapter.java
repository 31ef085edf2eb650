/*
 * Turns a list of All_customer_service entries into rows that show each entry's name and a cover
 * image downloaded from the server's customer_service photos path. Every row's tap opens
 * OtherCustomerServiceActivity with that entry's name and customer id. The same four lists given
 * to the constructor (gallery folders, gallery contents, customer-service folders and contents)
 * are attached to every launch unchanged. The constructor keeps these lists by reference, and the
 * row count comes straight from all_customer_services.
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
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.CustomerServiceActivity;
import com.welvonex.dhl_app.customer_service.adapters.customer_service.OtherCustomerServiceActivity;
import com.welvonex.dhl_app.pojo.All_customer_service;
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

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.ViewHolder> {



    private Context context;
    Constants constant;
    List<All_customer_service> all_customer_services;
    List<Customer_service_folder> customer_service_folders;
    List<Gallery_content_list> gallery_content_list;
    List<Gallery_folder_list> gallery_folder_list;
    List<Customer_service_content> customer_service_contents;
    private LayoutInflater inflater;


    /**
     * The context is typed as CustomerServiceActivity but kept as a plain Context, which is used
     * for inflating rows, loading images and starting the next activity.
     */
    public CustomerServiceAdapter(CustomerServiceActivity context,
                                  List<All_customer_service> all_customer_services,
                                  List<Gallery_folder_list> gallery_folder_list,
                                  List<Gallery_content_list> gallery_content_list,
                                  List<Customer_service_folder> customer_service_folders,
                                  List<Customer_service_content> customer_service_contents) {
        this.context = context;
        this.all_customer_services = all_customer_services;
        this.customer_service_folders = customer_service_folders;
        this.gallery_content_list = gallery_content_list;
        this.gallery_folder_list = gallery_folder_list;
        this.customer_service_contents = customer_service_contents;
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

        // Binding is skipped for a null or empty list, leaving the recycled row as it was.
        if (all_customer_services != null && all_customer_services.size() > 0) {

            viewHolder.BindData(all_customer_services.get(position));

        }

    }

    @Override
    public int getItemCount() {
        // The row count is the size of all_customer_services, so that list must be non-null
        // whenever RecyclerView asks for the count.
        return all_customer_services.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;
        public ImageView ivImage;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = mView.findViewById(R.id.tvTitle);
            ivImage = mView.findViewById(R.id.ivImage);
        }

        /**
         * Called on every bind, so a recycled row always gets a listener and image for its current
         * entry rather than the one it showed before.
         */
        private void BindData(final All_customer_service alloperation) {
            tvTitle.setText(alloperation.getName());
            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherCustomerServiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", alloperation.getName());
                    bundle.putString("customerId", alloperation.getCustomer_id());
                    // Each cast requires the list to be an ArrayList of Parcelable items. A
                    // different List type fails with ClassCastException only when the row is
                    // tapped. The receiving screen reads these lists under the keys
                    // "gallerFolder", "galleryContent", "customerFolder" and "customerContent".
                    bundle.putParcelableArrayList("gallerFolder", (ArrayList<? extends Parcelable>) gallery_folder_list);
                    bundle.putParcelableArrayList("galleryContent", (ArrayList<? extends Parcelable>) gallery_content_list);
                    bundle.putParcelableArrayList("customerFolder", (ArrayList<? extends Parcelable>) customer_service_folders);
                    bundle.putParcelableArrayList("customerContent", (ArrayList<? extends Parcelable>) customer_service_contents);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // For a cover name "a.jpg", the URL is baseUrl followed by
            // "uploads/customer_service/photos/a.jpg".
            String imgurl = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperation.getCover_img();
            // With NO_CACHE for both memory and network, Picasso neither reads nor stores the
            // memory cache and bypasses the HTTP cache. Each bind therefore downloads the cover
            // again, and a file replaced on the server under the same name appears at once.
            Picasso.with(context)
                    .load(imgurl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);

        }
    }
}
