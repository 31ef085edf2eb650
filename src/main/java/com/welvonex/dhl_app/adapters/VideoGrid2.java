/*
 * Adapts a list of Video entries to grid cells, each showing its title and a server-hosted
 * thumbnail, without the folder handling of the other grid adapter. getView inflates a new cell on
 * every call, sizes the image to a square of half the screen width, and loads the thumbnail with
 * Glide. Entries are read through getVideoFromList, since getItem returns null and getItemId
 * returns 0.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class VideoGrid2 extends BaseAdapter {


    Constants constant = new Constants();
    List<Video> galleryList;
    private Context mContext;
    private LayoutInflater inflater;
    Activity activity;


    /**
     * Stores the list reference as given; it must not be null, because getCount reads its size.
     */
    public VideoGrid2(Activity activity, List<Video> galleryList) {
        this.activity = activity;
        this.galleryList = galleryList;


    }


    @Override
    public int getCount() {
        return (galleryList.size());

    }

    public Video getVideoFromList(int position) {
        return galleryList.get(position);
    }
    @Override
    public Object getItem(int position) {
        // Always null; use getVideoFromList to get the Video at a position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // A fresh cell is inflated for every position, so nothing from a previously shown entry
        // carries over.
        convertView = inflater.inflate(R.layout.grid_single_new, null);


        final ViewHolder holder = new ViewHolder();
        // Width in pixels of the default display; for a 720-pixel screen the image becomes 360 by
        // 360.
        int width = (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());


        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
        holder.image_title_txt = (TextView) convertView.findViewById(R.id.grid_text);
        holder.image_title_txt.setTypeface(typeFace);

        holder.image_preview_img = (ImageView) convertView.findViewById(R.id.grid_image);

        holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));

        convertView.setTag(holder);

        final ViewHolder holder1 = (ViewHolder) convertView.getTag();


            // The title is applied whether or not it is empty, and the check below applies the
            // same value again when it is non-empty.
            holder1.image_title_txt.setText(galleryList.get(position).getVideoTitle());
            if (!TextUtils.isEmpty(galleryList.get(position).getVideoTitle())) {
                holder1.image_title_txt.setText(galleryList.get(position).getVideoTitle());
            }
            // Thumbnail URL is the base URL, then "uploads/videos/", then the entry's thumb file
            // name.
            holder1.image_url = ApiConstant.baseUrl + "uploads/videos/"
                    + galleryList.get(position).getThumb_image();

            String ImageId = galleryList.get(position).getId();
            // Glide fetches the thumbnail asynchronously into the cell's image view.
            Glide.with(activity).load(holder1.image_url).into(holder1.image_preview_img);


        return convertView;
    }


    static class ViewHolder {
        TextView image_title_txt;
        ImageView image_preview_img;
        String image_url;
        FrameLayout cell_layout;
    }

}
