/*
 * Adapts a list of Video entries to list rows showing a YouTube thumbnail and the video title.
 * Rows are recycled, and a row is inflated with a new ViewHolder only when the list passes no
 * convertView. The thumbnail URL is built from the video id, which is read out of each entry's
 * URL. Unlike the grid adapters, getItem returns the Video and getItemId returns the position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class VideosListAdapter extends BaseAdapter {
    Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    private List<Video> videoList;

    public VideosListAdapter(Activity activity, List<Video> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int location) {
        // Returns the actual Video, so the list view's own item lookup works with this adapter.
        return videoList.get(location);
    }

    public Video getVideoFromList(int position) {
        return videoList.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once and reused for every row inflated later.
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        final ViewHolder holder;

        // A new row, its ViewHolder and its typeface are created only here; recycled rows reuse
        // the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.test_video, null);
            holder = new ViewHolder();

            holder.video_preview_img = (ImageView) convertView.findViewById(R.id.video_preview_img);
            holder.video_title_txt = (TextView) convertView.findViewById(R.id.video_title_txt);
            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.video_title_txt.setTypeface(typeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The YouTube video id is the "v" query parameter of the video URL, or else its last path
        // segment
        String VideoCode = videoList.get(position).getVideo_url();
        Uri ytUri = Uri.parse(VideoCode);
        // A watch URL with query "v=abc123" yields "abc123"; a short URL whose path ends in
        // "/abc123" has no "v" parameter and falls back to the last path segment, also "abc123".
        String CompleteUrl = ytUri.getQueryParameter("v") != null ? ytUri.getQueryParameter("v") : ytUri.getLastPathSegment();

        // Thumbnail image URL on YouTube's image host for the extracted id.
        String img_url = "https://img.youtube.com/vi/" + CompleteUrl + "/1.jpg";
        Glide.with(activity).load(img_url).into(holder.video_preview_img);
        holder.video_preview_img.setVisibility(View.VISIBLE);

        // Set on every bind, because a recycled row still shows the previous entry's title.
        holder.video_title_txt.setText(videoList.get(position).getVideoTitle());

        return convertView;
    }

    static class ViewHolder {
        TextView video_title_txt;
        ImageView video_preview_img;
    }


}
