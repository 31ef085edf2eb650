/*
 * Lists the items of one gallery folder as thumbnails with titles, picking the video or photo
 * upload path and the video marker from each item's folder type. Tapping a video item starts
 * ExoVideoActivity with the full video URL. Tapping any other item starts a swipe viewer at that
 * item's position and hands it the whole item list, so it can page through the neighbouring items.
 */
package com.welvonex.dhl_app.customer_service.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.ExoVideoActivity;
import com.welvonex.dhl_app.OperationswipeActivityForCustomerService;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.pojo.GalleryList;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class CustomerVideoPhotoListAdapter extends RecyclerView.Adapter<CustomerVideoPhotoListAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<Gallery_content_list> contents;
    private List<GalleryList> galleryLists;
    Constants constant;
    String galleryId, folderId, type;

    public CustomerVideoPhotoListAdapter(Context context, List<Gallery_content_list> contents, String folderId, String type, String galleryId, ArrayList<GalleryList> galleryLists) {
        this.context = context;
        this.contents = contents;
        this.galleryLists = galleryLists;
        this.folderId = folderId;
        this.galleryId = galleryId;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        constant = new Constants();

    }

    @Override
    public CustomerVideoPhotoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.video_photo_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerVideoPhotoListAdapter.ViewHolder holder, final int position) {
        // Rows exist only for items in contents, so position is valid here; the guard just avoids
        // binding on an empty list.
        if (contents != null && contents.size() > 0) {
            // folder_type must not be null. Any type other than "video" is bound as an image.
            if (contents.get(position).getFolder_type().equals("video")) {
                // The video marker's visibility is set on both branches because holders are
                // reused. Without this, a row recycled from a video item would keep the marker
                // over a photo.
                holder.ivVideo.setVisibility(View.VISIBLE);
                // Video thumbnails sit under the videos upload path and photo thumbnails under the
                // photos path. Both use the item's thumb image name, not its content image.
                String url = ApiConstant.baseUrl + "uploads/customer_service/videos/" + contents.get(position).getThumb_img();

                Drawable icon = context.getResources().getDrawable(R.drawable.operation_video_icon);
                holder.BindData(contents.get(position), url, icon, position);

            } else {
                holder.ivVideo.setVisibility(View.GONE);
                String url = ApiConstant.baseUrl + "uploads/customer_service/photos/" + contents.get(position).getThumb_img();

                Drawable icon = context.getResources().getDrawable(R.drawable.operation_photos);
                holder.BindData(contents.get(position), url, icon, position);

            }
        }

    }

    @Override
    public int getItemCount() {
        return contents.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View mView;
        public ImageView ivImage, ivVideo;
        public LinearLayout llBack;

        /**
         * Scales a loaded bitmap to the current width of ivImage and keeps its aspect ratio. For
         * example, an 800×600 source in a 400-pixel-wide view gives a ratio of 600/800 = 0.75 and
         * a 400×300 result. ivImage must already be laid out with a non-zero width for
         * createScaledBitmap to accept the size.
         */
        Transformation transformation = new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = ivImage.getWidth();

                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Picasso expects a transformation to recycle its input when it returns a
                // different bitmap. When createScaledBitmap hands back the same object, the source
                // has to stay alive.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                return "transformation" + " desiredWidth";
            }
        };
        public ViewHolder(View v) {
            super(v);
            mView = v;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivVideo = (ImageView) mView.findViewById(R.id.ivVideo);
        }

        private void BindData(final Gallery_content_list content, String url, Drawable icon, final int position) {
            tvTitle.setText(content.getContent_name());
            // Thumbnails here use Picasso's default caching, unlike the cover images in the folder
            // adapters.
            Picasso.with(context).load(url).into(ivImage);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap checks the item's folder type again instead of reusing the bind-time
                    // branch, so it needs the same non-null folder_type. The playback URL uses
                    // content_img, the full video, under the videos path.
                    if(content.getFolder_type().equals("video")){
                        String url = ApiConstant.baseUrl + "uploads/customer_service/videos/" + content.getContent_img();
                        Intent intent = new Intent(context,ExoVideoActivity.class);
                        intent.putExtra("videoUrl",url);
                        intent.putExtra("fileId",content.getId());
                        intent.putExtra("type","content");
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, OperationswipeActivityForCustomerService.class);
                        intent.putExtra("specificFolderName", content.getContent_img());
                        intent.putExtra("specificImageName", content.getContent_img());
                        intent.putExtra("Checkflag", "customerservice");
                        // The position is sent as a String and indexes the list sent under
                        // "gallerylist", which is the whole contents list, so the viewer can open
                        // on the tapped item. The cast needs contents to be an ArrayList of
                        // Parcelable items.
                        intent.putExtra("position", String.valueOf(position));
                        intent.putParcelableArrayListExtra("gallerylist", (ArrayList<? extends Parcelable>) contents);
                        intent.putExtra("content_type","content");
                        context.startActivity(intent);
                    }

                }
            });


        }
    }

}
