/*
 * Lists Gallery_content_list items, showing each item's name and thumbnail, with a video icon on
 * video items. onBindViewHolder picks the server folder (videos or photos) from the item's folder
 * type and hands the thumbnail URL to ViewHolder.BindData. BindData loads the thumbnail through
 * Picasso with a width-fitting transformation and sets the tap handler. A tap on a video opens
 * ExoVideoActivity with the content file's URL; a tap on any other item opens PhotoActivity with
 * the item's name and image URL. Both URLs use the content image, not the thumbnail.
 */
package com.welvonex.dhl_app.customer_service.adapters.customer_service.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.ExoVideoActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.orperations.PhotoActivity;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class CustomerVideoPhotoListAdapter extends RecyclerView.Adapter<CustomerVideoPhotoListAdapter.ViewHolder> {


    private Context context;
    Constants constant;
    private List<Gallery_content_list> alloperations;
    String folderId;
    String galleryId;
    String type;

    private LayoutInflater inflater;


    public CustomerVideoPhotoListAdapter(Context context, List<Gallery_content_list> alloperations, String folderId, String type, String galleryId) {
        this.context = context;
        this.alloperations = alloperations;
        this.folderId = folderId;
        this.galleryId = galleryId;
        this.type = type;
        inflater = LayoutInflater.from(context);
        this.constant = new Constants();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View view = inflater.inflate(R.layout.video_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        if (alloperations != null && alloperations.size() > 0) {
            // "video" items are bound as videos; every other type is bound as a photo.
            if (alloperations.get(i).getFolder_type().equals("video")) {
                // Visibility is set in both branches because holders are recycled; a photo row
                // reusing a video row's holder would otherwise keep the video icon.
                viewHolder.ivVideo.setVisibility(View.VISIBLE);
                // Video thumbnails are fetched from the videos path and photo thumbnails from the
                // photos path, both keyed by getThumb_img.
                String imgurl = ApiConstant.baseUrl + "uploads/customer_service/videos/" + alloperations.get(i).getThumb_img();
                viewHolder.BindData(alloperations.get(i), imgurl, context.getResources().getDrawable(R.drawable.operation_video_icon));
            } else {
                viewHolder.ivVideo.setVisibility(View.GONE);
                String imgurl = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperations.get(i).getThumb_img();
                viewHolder.BindData(alloperations.get(i), imgurl, context.getResources().getDrawable(R.drawable.operation_photos));
            }
        }
    }


    @Override
    public int getItemCount() {
        return alloperations.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tvTitle;
        public ImageView ivImage, ivVideo;
        public LinearLayout llBack;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = mView.findViewById(R.id.tvTitle);
            ivImage = mView.findViewById(R.id.ivImage);
            ivVideo = mView.findViewById(R.id.ivVideo);

        }

        // Scales the image to the view width, keeping its aspect ratio
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                // The width is read when Picasso runs the transformation. Before the view is laid
                // out it is 0, and the bitmap is then returned unscaled.
                int targetWidth = ivImage.getWidth();
                if (targetWidth <= 0) {
                    return source;
                }

                // Height over width keeps the proportions. Example: an 800x600 source in a
                // 400-pixel-wide view gives a ratio of 0.75 and a 400x300 result.
                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                // Passing false for the filter flag scales with nearest-neighbour sampling rather
                // than bilinear filtering.
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                if (result != source) {
                    // Same bitmap is returned if sizes are the same
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso includes this key in its cache key. Because the string is the same for
                // every width, results of this transformation on one URL share a single cache
                // entry whatever width they were scaled to.
                return "transformation" + " desiredWidth";
            }
        };

        private void BindData(final Gallery_content_list alloperation, String imageUrl, Drawable placeHorder) {
            tvTitle.setText(alloperation.getContent_name());

            // No cache policies are set here, so Picasso's default memory and disk caching apply
            // to these thumbnails.
            Picasso.with(context).load(imageUrl).transform(transformation).into(ivImage);

            mView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String imgUrl = "";
                    // The tap handler branches on the same "video" test as onBindViewHolder, but
                    // builds its URL from getContent_img, the full file rather than the thumbnail.
                    if (alloperation.getFolder_type().equals("video")) {
                        imgUrl = ApiConstant.baseUrl + "uploads/customer_service/videos/" + alloperation.getContent_img();
                        Intent intent = new Intent(context, ExoVideoActivity.class);
                        // ExoVideoActivity receives only the URL, under the key "videoUrl".
                        intent.putExtra("videoUrl", imgUrl);
                        context.startActivity(intent);
                    } else {
                        imgUrl = ApiConstant.baseUrl + "uploads/customer_service/photos/" + alloperation.getContent_img();
                        Intent intent = new Intent(context, PhotoActivity.class);
                        // PhotoActivity reads "title" and "imageUrl"; the title is the same
                        // content name shown in the row.
                        intent.putExtra("title", alloperation.getContent_name());
                        intent.putExtra("imageUrl", imgUrl);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
