/*
 * Shows gallery items as thumbnail rows in a RecyclerView and opens a viewer when a row is tapped.
 * onCreateViewHolder inflates one item layout. onBindViewHolder decides from the adapter's type,
 * and from whether the item's folder and gallery ids match the constructor's, whether the row is a
 * video, an image or blank. ViewHolder.BindData loads the thumbnail with Picasso and installs a
 * click handler that repeats the same check. A video tap starts ExoVideoActivity and may send a
 * user activity report, and an image tap starts OperationswipeActivity with the whole list; both
 * read the page id from the "Page" shared preferences to choose content_type.
 */
package com.welvonex.dhl_app.orperations.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.welvonex.dhl_app.OperationswipeActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.network.GetUserActivityReport;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class VideoPhotoListAdapter extends RecyclerView.Adapter<VideoPhotoListAdapter.ViewHolder> {

    /**
     * type is set once by the constructor and must be "video" or "image" for any row to show
     * media. content_type is one field for the whole adapter, so the value a click sets stays
     * until a later click changes it.
     */
    String type = "", content_type = "";

    /**
     * The caller's list object is kept as given, so binding and counting follow whatever that list
     * holds at the time.
     */
    private List<Gallery_content_list> contents;

    Constants constant;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Only items whose folder and gallery ids equal these are shown; both must be non-null,
     * because equals is called on them in every bind and click.
     */
    String folderId, galleryId;

    public VideoPhotoListAdapter(Context context, List<Gallery_content_list> contents, String folderId, String type, String galleryId){

        this.context = context;
        this.contents = contents;
        this.folderId = folderId;
        this.galleryId = galleryId;
        this.type = type;
        inflater = LayoutInflater.from(context);
        constant = new Constants();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = inflater.inflate(R.layout.video_photo_item, parent, false);
        //view holder class
        return new ViewHolder(mView);
    }

    //text displayed on the recycler item
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // An empty list binds nothing; each non-empty bind reads the item at this position.
        if (contents != null && contents.size() > 0) {

            // Example: with folderId "5", galleryId "2" and type "video", an item with folder id
            // "5" and gallery id "2" takes this branch, while an item with folder id "6" falls
            // through to the blanking branch.
            if (folderId.equals(contents.get(position).getFolder_id())
                    && type.equals("video")
                    && galleryId.equals(contents.get(position).getGallery_id())) {

                holder.ivVideo.setVisibility(View.VISIBLE);
                // The thumbnail URL is the base URL, then a path chosen by media kind, then the
                // item's thumb image name; for example "t1.jpg" gives baseUrl +
                // "uploads/operation/videos/t1.jpg".
                String OperationImg = ApiConstant.baseUrl + "uploads/operation/videos/" + contents.get(position).getThumb_img();
                Drawable mdrawable = context.getResources().getDrawable(R.drawable.operation_video_icon);
                holder.BindData(contents.get(position), OperationImg, mdrawable, position);

            } else if (folderId.equals(contents.get(position).getFolder_id())
                    && type.equals("image")
                    && galleryId.equals(contents.get(position).getGallery_id())) {

                // Image rows hide the video marker that video rows make visible.
                holder.ivVideo.setVisibility(View.GONE);
                String OperationImg = ApiConstant.baseUrl + "uploads/operation/photos/" + contents.get(position).getThumb_img();
                Drawable mdrawable = context.getResources().getDrawable(R.drawable.operation_photos);
                holder.BindData(contents.get(position), OperationImg, mdrawable, position);
            } else {

                // Holders are recycled, so a non-matching row must be blanked. Otherwise it would
                // keep the previous item's title, could still receive that item's pending Picasso
                // load, and would open that item on tap.
                holder.ivVideo.setVisibility(View.GONE);
                holder.tvTitle.setText("");
                Picasso.with(context).cancelRequest(holder.ivImage);
                holder.ivImage.setImageDrawable(null);
                holder.mView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item, including non-matching ones that are bound as blank rows.
        return contents.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public TextView tvTitle;
        public ImageView ivImage, ivVideo;
        public LinearLayout llBack;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            tvTitle = (TextView) mView.findViewById(R.id.tvTitle);
            ivImage = (ImageView) mView.findViewById(R.id.ivImage);
            ivVideo = (ImageView) mView.findViewById(R.id.ivVideo);

        }

        /**
         * Sets the title, starts the thumbnail load and installs a click listener that captures
         * this item and its adapter position, so a later tap opens exactly this item.
         */
        private void BindData(final Gallery_content_list galleryList, String ImageUrl, Drawable icon, final int position) {

            tvTitle.setText(galleryList.getContent_name());

            Picasso.with(context).load(ImageUrl).into(ivImage);

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (folderId.equals(galleryList.getFolder_id())
                            && type.equals("video")
                            && galleryId.equals(galleryList.getGallery_id())) {

                        // Playback uses the item's content image name rather than its thumbnail
                        // name, under the same videos path.
                        String posterData = ApiConstant.baseUrl + "uploads/operation/videos/" + galleryList.getContent_img();
                        Intent ksAct = new Intent(context, ExoVideoActivity.class);
                        ksAct.putExtra("videoUrl", posterData);
                        ksAct.putExtra("fileId", galleryList.getId());
                        ksAct.putExtra("type", galleryList.getFolder_type());
                        context.startActivity(ksAct);

                        SessionManagement session = new SessionManagement(context);
                        String accessToken = session.getAccessToken();
                        String event_id = session.getEventId();
                        // The page id is stored under "page_id" in the "Page" preferences; when
                        // none is saved it reads as "".
                        final SharedPreferences sharedPreferences1 = context.getSharedPreferences("Page", Context.MODE_PRIVATE);
                        String pageType = sharedPreferences1.getString("page_id", "");
                        String content_id = galleryList.getId();

                        // Only page ids "7" and "8" set content_type here, and both set it to
                        // "gallery". Any other id leaves whatever value an earlier click stored.
                        if(pageType.equalsIgnoreCase("7") || pageType.equalsIgnoreCase("8")){

                            content_type = "gallery";

                        }


                        // The report is sent only when both the item id and the page id are
                        // non-empty and not "0". For example, page id "7" with item id "12"
                        // reports, while a missing page id skips the report.
                        if (content_id != null && !content_id.equals("") && !content_id.equals("0") && pageType != null && !pageType.equals("") && !pageType.equals("0")) {

                            GetUserActivityReport userActivityReport = new GetUserActivityReport(context, event_id, accessToken, "1", pageType, content_id, content_type);
                            userActivityReport.userActivityReport();

                        }

                    } else if (folderId.equals(galleryList.getFolder_id())
                            && type.equals("image")
                            && galleryId.equals(galleryList.getGallery_id())) {

                        final SharedPreferences sharedPreferences1 = context.getSharedPreferences("Page", Context.MODE_PRIVATE);
                        String pageType = sharedPreferences1.getString("page_id", "");

                        // Image taps map page id "8" to "content", "7" to "gallery" and anything
                        // else to "". Unlike the video branch, this always overwrites
                        // content_type.
                        if (pageType.equalsIgnoreCase("8")) {

                            content_type = "content";

                        } else if(pageType.equalsIgnoreCase("7")) {

                            content_type = "gallery";

                        } else {

                            content_type = "";
                        }

                        Intent intent = new Intent(context, OperationswipeActivity.class);
                        intent.putExtra("specificFolderName", galleryList.getContent_img());
                        intent.putExtra("specificImageName", galleryList.getContent_img());
                        intent.putExtra("Checkflag", "operation");
                        // The tapped position goes as a string so the swipe screen can open on
                        // this entry of the list passed below.
                        intent.putExtra("position", String.valueOf(position));
                        intent.putExtra("content_type", content_type);
                        // The cast needs contents to be an ArrayList, or the tap throws
                        // ClassCastException. Its items are then written into the Intent as
                        // Parcelables.
                        intent.putParcelableArrayListExtra("gallerylist", (ArrayList<? extends Parcelable>) contents);

                        context.startActivity(intent);
                    }
                }
            });
        }

        // scales the bitmap to the image view's width, keeping its aspect ratio
        Transformation transformation = new Transformation() {

            // Scales the bitmap to the image view's current width, so the view must already be
            // laid out with a width above zero. Example: a 400x300 source with width 800 gives a
            // ratio of 0.75 and a height of 600.
            @Override
            public Bitmap transform(Bitmap source) {
                int targetWidth = ivImage.getWidth();

                double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                int targetHeight = (int) (targetWidth * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                // Picasso expects the input to be recycled when a new bitmap is returned.
                // createScaledBitmap can return the source itself when the size is unchanged, and
                // then it must stay usable as the result.
                if (result != source) {
                    source.recycle();
                }
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this text in its cache key for the transformation; the text is the
                // same whatever width is used.
                return "transformation" + " desiredWidth";
            }
        };
    }
}
