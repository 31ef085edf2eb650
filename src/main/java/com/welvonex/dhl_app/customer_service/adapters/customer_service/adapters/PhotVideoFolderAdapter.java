/*
 * Lists gallery folders in a RecyclerView, one row per folder. Each row shows a fixed header
 * graphic, the folder name and a server image, and a tap opens CustomerVidoePhotoListActivity. The
 * constructor stores the folder list that drives the rows, plus a content list and a type string
 * that are only forwarded on click. onBindViewHolder hands each folder to the ViewHolder's
 * BindData, which fills the views and sets the click listener.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters;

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
import com.welvonex.dhl_app.customer_service.adapters.customer_service.CustomerVidoePhotoListActivity;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PhotVideoFolderAdapter extends RecyclerView.Adapter<PhotVideoFolderAdapter.ViewHolder> {

    Constants constant;
    List<Gallery_content_list> gallery_content_lists;
    private Context context;
    /**
     * Row source; getItemCount reads its size without a null check, so it must be non-null.
     */
    private List<Gallery_folder_list> alloperations;
    private LayoutInflater inflater;
    String folderId,type,galleryID;


    public PhotVideoFolderAdapter(Context context, List<Gallery_folder_list> allOperations, List<Gallery_content_list> gallery_content_lists, String folderId, String type, String galleryID) {
        this.context = context;
        this.alloperations = allOperations;
        this.folderId = folderId;
        this.type = type;
        this.galleryID = galleryID;
        this.gallery_content_lists = gallery_content_lists;
        inflater = LayoutInflater.from(context);
        constant = new Constants();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_folder_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Guards the get call; with getItemCount returning this list's size, position stays in
        // range.
        if (alloperations != null && alloperations.size() > 0) {
            holder.BindData(alloperations.get(position), context.getResources().getDrawable(R.drawable.operation_photos));
        }

    }

    @Override
    public int getItemCount() {
        return alloperations.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvTitle;
        public ImageView ivImage, ivHeader;
        public View mView;
        public LinearLayout llBack;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivHeader = (ImageView) mView.findViewById(R.id.ivHeader);
        }

        private void BindData(final Gallery_folder_list alloperation, Drawable drawable) {
            // API base plus the photos upload path plus the folder's image name, e.g. base B and
            // "f.jpg" give B + "uploads/customer_service/photos/f.jpg".
            String url = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperation.getFolder_img();

            tvTitle.setText(alloperation.getFolder_name());
            // Same bundled header on every row, with both caches bypassed so it is reloaded on
            // each bind.
            Picasso.with(context).load(R.drawable.folder_header).memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(ivHeader);

            Picasso.with(context).load(url).into(ivImage);
            // Replaced on every bind, so a recycled row opens the folder it currently shows.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tests the whole content list, not this folder's items: if it holds any
                    // entry, every row opens the list screen; if it is empty, every row shows the
                    // toast.
                    if (gallery_content_lists.size() > 0) {
                        Intent intent = new Intent(context, CustomerVidoePhotoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", alloperation.getFolder_name());
                        bundle.putString("folderid", alloperation.getFolder_id());
                        // The folder's sub_folder_id goes out under "galleryId", and its folder_id
                        // under "folderid".
                        bundle.putString("galleryId", alloperation.getSub_folder_id());
                        bundle.putString("type", type);
                        // The full content list is sent; the cast requires the constructor
                        // argument to be an ArrayList.
                        bundle.putParcelableArrayList("ContentList", (ArrayList<Gallery_content_list>) gallery_content_lists);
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
