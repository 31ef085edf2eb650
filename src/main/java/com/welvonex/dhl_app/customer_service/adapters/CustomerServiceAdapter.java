/*
 * Shows one row per customer-service entry, with the entry's name and a cover image loaded from
 * the server, and opens OtherCustomerServiceActivity for the tapped entry. The hosting activity
 * supplies the entry list plus four related lists. The adapter only reads them, and every click
 * hands all four on in a Bundle with the tapped entry's name and id, so the next screen works from
 * the same data.
 */
package com.welvonex.dhl_app.customer_service.adapters;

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
import com.welvonex.dhl_app.customer_service.CustomerServiceActivity;
import com.welvonex.dhl_app.customer_service.OtherCustomerServiceActivity;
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
    private LayoutInflater inflater;
    /**
     * The entry list drives both the row count and binding. The other four lists are never shown
     * per row and are only forwarded on click.
     */
    List<All_customer_service> all_customer_services;
    List<Customer_service_folder> customer_service_folders;
    List<Customer_service_content> customer_service_contents;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    Constants constant;

    /**
     * Accepts only a CustomerServiceActivity as context, which is also used to inflate rows, load
     * images and start the next activity.
     */
    public CustomerServiceAdapter(CustomerServiceActivity context, List<All_customer_service> all_customer_services, List<Gallery_folder_list> gallery_folder_list, List<Gallery_content_list> gallery_content_list, List<Customer_service_folder> customer_service_folders, List<Customer_service_content> customer_service_contents) {
        this.context = context;
        this.all_customer_services = all_customer_services;
        this.customer_service_folders = customer_service_folders;
        this.gallery_content_list = gallery_content_list;
        this.gallery_folder_list = gallery_folder_list;
        this.customer_service_contents = customer_service_contents;
        this.inflater = LayoutInflater.from(context);
        constant = new Constants();

    }

    @Override
    public CustomerServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(CustomerServiceAdapter.ViewHolder holder, final int position) {
        // getItemCount returns this list's size, so position is always in range here; the guard
        // only skips binding when the list is empty.
        if (all_customer_services != null && all_customer_services.size() > 0) {
            holder.BindData(all_customer_services.get(position));

        }
    }

    @Override
    public int getItemCount() {
        return all_customer_services.size();
    }




    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View mView;
        public ImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);

        }


        private void BindData(final All_customer_service customer) {
            tvTitle.setText(customer.getName());
            // A new listener is set on every bind and replaces the one a recycled holder carried,
            // so a tap always refers to the entry now shown.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OtherCustomerServiceActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", customer.getName());
                    bundle.putString("customerId", customer.getCustomer_id());
                    // The casts require each list to be an ArrayList of Parcelable elements, and
                    // the receiving screen has to read these same keys as spelled here, including
                    // "gallerFolder".
                    bundle.putParcelableArrayList("gallerFolder", (ArrayList<? extends Parcelable>) gallery_folder_list);
                    bundle.putParcelableArrayList("galleryContent", (ArrayList<? extends Parcelable>) gallery_content_list);
                    bundle.putParcelableArrayList("customerFolder", (ArrayList<? extends Parcelable>) customer_service_folders);
                    bundle.putParcelableArrayList("customerContent", (ArrayList<? extends Parcelable>) customer_service_contents);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            // The cover image name is appended to the server base URL under the customer-service
            // photos path. Both no-cache policies are set, so Picasso skips its memory cache and
            // the HTTP disk cache and fetches the cover from the network on every bind.
            String galleryImage = ApiConstant.baseUrl + "uploads/customer_service/photos/" + customer.getCover_img();
            Picasso.with(context).load(galleryImage)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);

        }
    }

}
