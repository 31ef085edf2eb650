/*
 * Binds a list of Gallery_folder_list items to rows inflated from video_folder_item. Each row
 * shows the folder name, a fixed header drawable, and a folder image that Picasso loads from
 * ApiConstant.baseUrl plus the customer_service photos path. The constructor stores the content
 * list, the gallery list and the type, and every row's click handler later packs them into a
 * Bundle for CustomerVidoePhotoListActivity. The row count comes from folders, but a tap opens the
 * next screen only when gallery_content_lists is non-empty; otherwise a short toast appears.
 */
package com.welvonex.dhl_app.customer_service.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.customer_service.CustomerVidoePhotoListActivity;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotVideoFolderAdapter extends RecyclerView.Adapter<PhotVideoFolderAdapter.ViewHolder> {

    private List<Gallery_folder_list> folders;
    private LayoutInflater inflater;
    private Context context;
    String folderId, type, galleryID;
    List<Gallery_content_list> gallery_content_lists;
    Constants constant;
    private List<GalleryList> galleryLists;

    /**
     * The passed lists are stored as given, not copied, so changes the caller makes to them later
     * show up both in the rows and in the Bundle built on a tap.
     */
    public PhotVideoFolderAdapter(Context ctx, List<Gallery_folder_list> photVideoFolderModels, List<Gallery_content_list> gallery_content_lists, String folderId, String type, String galleryID, List<GalleryList> galleryLists) {

        context = ctx;
        folders = photVideoFolderModels;
        this.folderId = folderId;
        this.type = type;
        this.galleryID = galleryID;
        this.gallery_content_lists = gallery_content_lists;
        this.galleryLists = galleryLists;
        inflater = LayoutInflater.from(ctx);
        constant = new Constants();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.video_folder_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards folders.get(position) against a null or empty list; with an empty list
        // getItemCount already returns 0, so no row is bound.
        if (folders != null && folders.size() > 0) {
            final Drawable img;

            img = context.getResources().getDrawable(R.drawable.operation_photos);
            holder.BindData(folders.get(position), img);
        }

    }


    @Override
    public int getItemCount() {
        return folders.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;

        public TextView tvTitle;
        public ImageView ivImage, ivHeader;
        public LinearLayout llBack;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivHeader = (ImageView) mView.findViewById(R.id.ivHeader);
        }

        private void BindData(final Gallery_folder_list folder, Drawable img) {

            // The path is appended to baseUrl as is. Example: getFolder_img() returning "a.jpg"
            // gives baseUrl + "uploads/customer_service/photos/a.jpg", so baseUrl must end with a
            // slash for the URL to be well formed.
            String url = ApiConstant.baseUrl + "uploads/customer_service/photos/" + folder.getFolder_img();
            tvTitle.setText(folder.getFolder_name());

            // The header is a local drawable, loaded with both NO_CACHE policies so this request
            // skips Picasso's memory and network caches.
            Picasso.with(context)
                    .load(R.drawable.folder_header)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivHeader);


            Picasso.with(context)
                    .load(url)
                    .into(ivImage);

            // Each bind sets a new listener that replaces the one from the row's previous folder,
            // so the captured folder always matches the row on screen after recycling.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check is on the whole content list given to the adapter, not on the
                    // tapped folder's own items; a folder with no items still opens the next
                    // screen if any content exists.
                    if (gallery_content_lists.size() > 0) {
                        Intent intent = new Intent(context, CustomerVidoePhotoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", folder.getFolder_name());
                        bundle.putString("folderid", folder.getFolder_id());
                        bundle.putString("galleryId", folder.getSub_folder_id());
                        // The casts need the passed lists to be ArrayLists of Parcelable items, or
                        // a ClassCastException is thrown at tap time. These keys must match the
                        // ones the target activity reads.
                        bundle.putParcelableArrayList("galleryLists", (ArrayList) galleryLists);
                        bundle.putString("type", type);
                        bundle.putParcelableArrayList("ContentList", (ArrayList) gallery_content_lists);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "No item ", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
