/*
 * Fills a grid of contest videos. Each cell shows the video's name, a thumbnail, a like icon and a
 * like count, and cells reuse a view holder kept in their tag. Tapping the like icon flips the
 * video's flag and count in the shared list, redraws the grid and passes the video id to
 * VideoContest.getInstance().setLike. Tapping the thumbnail opens ExoVideoActivity on the full
 * video URL that each bind stores in the thumbnail's tag. getItem and getItemId return fixed
 * values, so models are read through getImageFromList.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.ExoVideoActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.VideoContest;
import com.welvonex.dhl_app.data.Contest_Video;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class VideoAdapter extends BaseAdapter {
    Activity activity;
    Constants constant = new Constants();
    List<Contest_Video> videoContestList;
    private LayoutInflater inflater;


    public  VideoAdapter(Activity a, List<Contest_Video> galleryList){
        activity = a;
        videoContestList = galleryList;
    }

    /**
     * Child views of one cell, looked up once per inflated cell and stored in its tag.
     */
    static class ViewHolder {
        ImageView grid_image,imgLike;
        TextView txtName,txtLike;
    }

    @Override
    public int getCount() {
        return videoContestList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public Contest_Video getImageFromList(int position) {
        return videoContestList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The inflater is fetched from the activity on first use and kept afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holder;
        // Views and fonts are set up only for a newly inflated cell; a recycled cell reuses its
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.selfie_list_item, null);
            holder = new ViewHolder();

            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();


            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");


            holder.txtName = (TextView) convertView
                    .findViewById(R.id.txtName);
            holder.txtName.setTypeface(typeface);

            holder.grid_image = (ImageView) convertView
                    .findViewById(R.id.grid_image);

            holder.imgLike = (ImageView) convertView
                    .findViewById(R.id.imgLike);
            holder.txtLike = (TextView) convertView
                    .findViewById(R.id.txtLike);
            holder.txtLike.setTypeface(typeface);



            convertView.setTag(holder);

        } else {
            holder = (VideoAdapter.ViewHolder) convertView.getTag();
        }

        // The name goes through unescapeJava, so Java escape sequences such as backslash-u codes
        // become the characters they stand for. An empty or null name clears the text instead.
        if (!TextUtils.isEmpty(videoContestList.get(position).getName())){
            holder.txtName.setText(StringEscapeUtils.unescapeJava(videoContestList.get(position).getName()));
        } else {
            holder.txtName.setText("");
        }

        // The thumbnail uses the thumb name under the video upload path, while the click target
        // below uses the file name.
        String video_pic_url = constant.WEBSERVICE_URL + constant.VIDEO_UPLOAD + videoContestList.get(position).getThumb_name();
        if (!TextUtils.isEmpty(video_pic_url)){
            PicassoTrustAll.getInstance(activity)
                    .load(video_pic_url)
                    .placeholder(R.color.gray)
                    .into(holder.grid_image);

        }

        // A like flag of "0" means not liked; any other value shows the filled icon.
        if (videoContestList.get(position).getLike().equalsIgnoreCase("0")){
            holder.imgLike.setImageResource(R.drawable.like);
        }
        else {
            holder.imgLike.setImageResource(R.drawable.liked);
        }

        // An empty or null total clears the count text, so a recycled cell does not show the
        // previous video's count.
        if (!TextUtils.isEmpty(videoContestList.get(position).getTotal_likes())){
            holder.txtLike.setText(videoContestList.get(position).getTotal_likes());
        } else {
            holder.txtLike.setText("");
        }


        // The full video URL is stored as the thumbnail's tag and read back by its click handler,
        // so that handler needs no position.
        final String image_video_url = constant.WEBSERVICE_URL + constant.VIDEO_UPLOAD + videoContestList.get(position).getFile_name();
        holder.grid_image.setTag(image_video_url);

        // The position is kept as text in the tag; the click handler parses it back to find the
        // record.
        holder.imgLike.setTag(""+position);
        holder.imgLike.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: like "0" with total "3" becomes like "1" with total "4"; otherwise the
                // count drops by one and the flag becomes "0". A non-numeric total throws
                // NumberFormatException before any field changes, so neither the redraw nor the
                // setLike call happens.
                try{
                    int position_item = Integer.valueOf(v.getTag().toString());
                    Contest_Video model = videoContestList.get(position_item);
                    if(model.getLike().equalsIgnoreCase("0")){
                        int i = Integer.valueOf(model.getTotal_likes());
                        i++;
                        model.setTotal_likes(""+i);
                        model.setLike("1");
                    }
                    else
                    {
                        int i = Integer.valueOf(model.getTotal_likes());
                        i--;
                        model.setTotal_likes(""+i);
                        model.setLike("0");
                    }
                     // Redraws all cells, then reports the video id to VideoContest.
                     notifyDataSetChanged();
                    VideoContest.getInstance().setLike(model.getId());
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }
            }
        });

        holder.grid_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // The tag holds the video URL set during bind. Any exception while starting
                    // the player is printed and the tap is ignored.
                    String image_urls  = v.getTag().toString();
                    Intent intent = new Intent(activity, ExoVideoActivity.class);
                    intent.putExtra("videoUrl", image_urls);
                    activity.startActivity(intent);

                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }
        });

        return convertView;
    }
}
