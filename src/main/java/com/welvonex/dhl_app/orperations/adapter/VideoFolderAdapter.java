/*
 * Shows gallery folders for video or image content and opens VidoePhotoListActivity when a shown
 * folder is tapped. onBindViewHolder decides per row: a folder whose id equals the folderId given
 * to the constructor goes through BindData when type is "video" or "image", and every other row is
 * cleared. BindData loads a fixed header drawable and the folder image, sets the title and
 * installs a click listener. The listener forwards the full content list, or shows a toast when
 * that list is empty.
 */
package com.welvonex.dhl_app.orperations.adapter;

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
import com.welvonex.dhl_app.orperations.VidoePhotoListActivity;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.pojo.Gallery_folder_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class VideoFolderAdapter extends RecyclerView.Adapter<VideoFolderAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Gallery_folder_list> folders;
    List<Gallery_content_list> gallery_content_lists;
    /**
     * folderId and type decide which rows are drawn; both must be non-null, since onBindViewHolder
     * calls equals on them.
     */
    String folderId, type;

    Constants constant;

    public VideoFolderAdapter(
            Context context,
            List<Gallery_folder_list> folders,
            List<Gallery_content_list> gallery_content_lists,
            String folderId,
            String type
    ) {

        this.context = context;
        this.folders = folders;
        this.folderId = folderId;
        this.type = type;
        this.gallery_content_lists = gallery_content_lists;
        inflater = LayoutInflater.from(context);
        constant = new Constants();
    }

    // inflates the video_folder_item layout from xml when needed
    @Override
    public VideoFolderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_folder_item, parent, false);
        return new VideoFolderAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoFolderAdapter.ViewHolder holder, int position) {

        if (folders != null && folders.size() > 0) {

            // Example: with folderId "3" and type "video", only folders whose getFolder_id() is
            // "3" are drawn; with type "pdf" neither branch matches and every row is cleared.
            if (folderId.equals(folders.get(position).getFolder_id()) && type.equals("video")) {
                String imageUrl = ApiConstant.baseUrl + "uploads/operation/photos/" + folders.get(position).getFolder_img();

                // Both branches build the same image URL and differ only in the drawable they
                // pass, which BindData receives but does not apply.
                holder.BindData(folders.get(position), imageUrl,context.getResources().getDrawable(R.drawable.operation_video_icon));
            } else if (folderId.equals(folders.get(position).getFolder_id()) && type.equals("image")) {

                String imageUrl = ApiConstant.baseUrl + "uploads/operation/photos/" + folders.get(position).getFolder_img();

                holder.BindData(folders.get(position), imageUrl, context.getResources().getDrawable(R.drawable.operation_photos));
            } else {
                // Pending Picasso loads are cancelled before clearing, so a request started for a
                // recycled holder cannot finish later and put an old image back into this blank
                // row.
                Picasso.with(context).cancelRequest(holder.ivImage);
                Picasso.with(context).cancelRequest(holder.ivHeader);
                holder.tvTitle.setText("");
                holder.ivImage.setImageDrawable(null);
                holder.ivHeader.setImageDrawable(null);
                // Removing the listener keeps a cleared row from opening the folder it showed
                // before it was recycled.
                holder.mView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // folders must be non-null because size() is called on it with no check; hidden folders
        // still take up a row.
        return folders.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;
        public ImageView ivImage,ivHeader;
        public LinearLayout llBack;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivHeader = (ImageView) mView.findViewById(R.id.ivHeader);
        }

        private void BindData(final Gallery_folder_list folder, String imageUrl, Drawable drawable) {
            tvTitle.setText(folder.getFolder_name());

            // The header is a bundled drawable loaded through Picasso with its caches skipped,
            // while the folder image below uses Picasso's default caching.
            Picasso.with(context)
                    .load(R.drawable.folder_header)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivHeader);

            Picasso.with(context)
                    .load(imageUrl)
                    .into(ivImage);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // gallery_content_lists must be non-null; an empty list shows a toast instead
                    // of opening the list screen, and the check covers the whole list, not only
                    // this folder's items.
                    if (gallery_content_lists.size() > 0) {
                        Intent intent = new Intent(context, VidoePhotoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", folder.getFolder_name());
                        bundle.putString("folderid", folder.getFolder_id());
                        bundle.putString("galleryId", folder.getGallery_id());
                        bundle.putString("type", type);
                        // The cast needs an ArrayList at runtime; the whole content list is sent
                        // along with the folder and gallery ids, which the next screen can use to
                        // pick this folder's items.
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
