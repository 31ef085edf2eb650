/*
 * Shows one customer's folders as tappable rows, each with a bordered background, a title and a
 * cover image from the server. A tap opens PdfFolderActivity with the folder's name, ids and
 * content type, plus the gallery lists and customer content list passed in through the
 * constructor. Only the folder list decides how many rows there are.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.PdfFolderActivity;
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
    private LayoutInflater inflater;
    /**
     * The only source of rows: getItemCount and binding both read it. The other three lists are
     * only forwarded on click.
     */
    List<Customer_service_folder> customer_service_folders;
    List<Gallery_folder_list> gallery_folder_list;
    List<Gallery_content_list> gallery_content_list;
    List<Customer_service_content> customer_service_contents;
    Constants constant;
    String type, customerId;

    public OtherCutomerServiceAdapter(Context context, List<Gallery_folder_list> gallery_folder_list, List<Gallery_content_list> gallery_content_list, List<Customer_service_folder> customer_service_folders, List<Customer_service_content> customer_service_contents, String customerId, String type) {
        this.context = context;
        this.gallery_folder_list = gallery_folder_list;
        this.gallery_content_list = gallery_content_list;
        this.customer_service_folders = customer_service_folders;
        this.customer_service_contents = customer_service_contents;
        this.customerId = customerId;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        constant = new Constants();

    }

    @Override
    public OtherCutomerServiceAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.operation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OtherCutomerServiceAdapter.ViewHolder holder, final int position) {
        // position is bounded by the folder list size through getItemCount, so the guard only
        // matters for an empty list.
        if (customer_service_folders != null && customer_service_folders.size() > 0) {
            // llHide is made visible on every bind, so a reused holder always shows it, whatever
            // state it was left in.
            holder.llHide.setVisibility(View.VISIBLE);
            holder.BindData(customer_service_folders.get(position));

        }
    }

    @Override
    public int getItemCount() {
        return customer_service_folders.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View mView;
        public ImageView ivImage, ivArrow;
        public LinearLayout llBack, llHide;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            llHide = (LinearLayout) mView.findViewById(R.id.llHide);
            ivArrow = (ImageView) mView.findViewById(R.id.ivArrow);
            // Hiding the arrow and setting the border background do not depend on the bound
            // folder, so they are done once when the holder is created rather than on each bind.
            ivArrow.setVisibility(View.GONE);
            llBack = (LinearLayout) mView.findViewById(R.id.llBack);
            llBack.setBackground(context.getResources().getDrawable(R.drawable.borader));
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
        }

        private void BindData(final Customer_service_folder folder) {
            // The cover comes from the customer-service photos path. With both no-cache policies,
            // Picasso skips its memory and disk caches and downloads the image on every bind, so
            // an image replaced on the server appears on the next bind.
            String galleryImage = ApiConstant.baseUrl + "uploads/customer_service/photos/" + folder.getCs_folder_img();

            tvTitle.setText(folder.getCs_folder_name());
            Picasso.with(context).load(galleryImage)
                    .memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImage);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PdfFolderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", folder.getCs_folder_name());
                    bundle.putString("folderid", folder.getFolder_id());
                    // The customer id is taken from the folder itself, not from the customerId
                    // passed to the constructor.
                    bundle.putString("customerId", folder.getCustomer_id());
                    bundle.putString("contentType", folder.getContent_type());
                    // These casts need ArrayLists of Parcelable elements, and the receiver has to
                    // read the same keys, such as "gallerFolder".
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
