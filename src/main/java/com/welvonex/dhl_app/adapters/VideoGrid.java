/*
 * Builds a grid of video entries, where each cell is either a folder or a video. Both the count
 * and the entries come from galleryList1. A cell with a real folder name shows that name over a
 * folder drawable, and any other cell shows the video title and a thumbnail loaded from the API
 * base URL. Each cell's image is sized to half the screen width, and getVideoFromList returns the
 * Video behind a tapped position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

public class VideoGrid extends BaseAdapter{
    Activity activity;
    Constants constant = new Constants();
    List<Video> galleryList ;
    List<Video> galleryList1 ;

    private LayoutInflater inflater;
    private Context mContext;



    public VideoGrid(Activity a, List<Video> galleryLists, List<Video> gallery){
        activity = a;
        galleryList = galleryLists;
        galleryList1 = gallery;
    }

    /**
     * Holds a cell's views and its thumbnail URL, and is attached to each new cell as its tag.
     */
    static class ViewHolder {
        ImageView image_preview_img;
        TextView image_title_txt;
        String image_url;
        FrameLayout cell_layout;
    }

    @Override
    public int getCount() {
        // The item count follows galleryList1, which getVideoFromList also reads.
        return galleryList1.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    public Video getVideoFromList(int position) {
        return galleryList1.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched again on every call.
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;

            // each cell is inflated fresh; convertView is not reused
            grid = inflater.inflate(R.layout.grid_single_new, null);
            final ViewHolder holder = new ViewHolder();

            // get screen dimensions for image resizing
            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();


            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");


            holder.image_title_txt = (TextView) grid
                    .findViewById(R.id.grid_text);

            holder.image_title_txt.setTypeface(typeface);


            holder.image_preview_img = (ImageView) grid
                    .findViewById(R.id.grid_image);
            // The image becomes a square half the screen width wide; for example, a
            // 1080-pixel-wide display gives 540 by 540.
            holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));

            grid.setTag(holder);
            // Reads back the holder just stored, so finalHolder is the same object as holder.
            final ViewHolder finalHolder = (ViewHolder) grid.getTag();








            // A folder name that is neither null nor the literal text "null" marks a folder cell.
            // An empty name leaves the title at the layout's default text, since the cell is newly
            // inflated.
            if (galleryList1.get(position).getFolder_name() != null  && !galleryList1.get(position).getFolder_name().equals("null")){
                if (!TextUtils.isEmpty(galleryList1.get(position).getFolder_name())){
                    finalHolder.image_title_txt.setText(galleryList1.get(position).getFolder_name());
                }
                finalHolder.image_preview_img.setBackgroundResource(R.drawable.folder);

            }else{
                if (!TextUtils.isEmpty(galleryList1.get(position).getVideoTitle())){
                    finalHolder.image_title_txt.setText(galleryList1.get(position).getVideoTitle());
                }
                // The thumbnail URL joins ApiConstant.baseUrl, the uploads/videos/ path and the
                // thumb image name, and is logged at error level.
                finalHolder.image_url = ApiConstant.baseUrl + "uploads/videos/" + galleryList1.get(position).getThumb_image();
                Log.e("image_url",finalHolder.image_url);

                galleryList1.get(position).getId();


                // A gray placeholder shows until the thumbnail loads.
                PicassoTrustAll.getInstance(activity)
                        .load(finalHolder.image_url)
                        .placeholder(R.color.gray)
                        .into(finalHolder.image_preview_img);

            }



        return grid;
    }
}
