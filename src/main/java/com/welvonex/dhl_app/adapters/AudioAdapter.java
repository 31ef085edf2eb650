/*
 * Shows audio contest entries in a grid-style list, each with a name, a preview image, a like icon
 * and a like count. Tapping the image opens ExoVideoActivity on the entry's file URL. Tapping the
 * like icon flips the entry's like flag, moves its count by one, redraws, then passes the entry id
 * to AudioContest's shared instance. Each view stores the data its click handlers need in its tag
 * (the URL on the image, the position on the like icon), so recycled rows act on what they
 * currently show.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.AudioContest;
import com.welvonex.dhl_app.ExoVideoActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Contest_Audio;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

public class AudioAdapter extends BaseAdapter {

    Activity activity;
    List<Contest_Audio> contest_audios;
    private LayoutInflater inflater;
    Constants constant = new Constants();

    public AudioAdapter(Activity activity,List<Contest_Audio> contest_audios) {
        this.activity=activity;
        this.contest_audios = contest_audios;
    }

    /**
     * Always returns null, and getItemId always returns 0; callers get entries through
     * getImageFromList instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return contest_audios.size();
    }
    /**
     * Returns the entry at a position in the backing list.
     */
    public Contest_Audio getImageFromList(int position){
        return contest_audios.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        ViewHolder holder;
        if (convertView == null) {
            // Only brand-new rows are inflated and have their views found; recycled rows take
            // their holder back from the tag.
            convertView = inflater.inflate(R.layout.audio_list_item, null);
            holder = new ViewHolder();

            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Using deprecated methods so you can
            // target lower than API Level 13
            int width = wm.getDefaultDisplay().getWidth();
            Typeface face=Typeface.createFromAsset(activity.getAssets(),"fonts/FuturaStd-Medium.ttf");
            holder.txtName = (TextView)convertView.findViewById(R.id.txtName);
            holder.txtName.setTypeface(face);

            holder.grid_image=(ImageView) convertView.findViewById(R.id.grid_image);
            holder.imgLike=(ImageView)convertView.findViewById(R.id.imgLike);
            holder.txtLike=(TextView)convertView.findViewById(R.id.txtLike);
            holder.txtLike.setTypeface(face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty or null name clears the text, so a recycled row does not keep the previous
        // entry's name.
        if(!TextUtils.isEmpty(contest_audios.get(position).getName())) {
            holder.txtName.setText(contest_audios.get(position).getName());
        } else {
            holder.txtName.setText("");
        }

        // The image is loaded from the entry's own uploaded file URL; if that file can't be
        // decoded as an image, Picasso leaves the audio_preview placeholder in place.
        String thumbnailUrl2 = constant.WEBSERVICE_URL + constant.AUDIO_UPLOAD +contest_audios.get(position).getFile_name();
        if(!TextUtils.isEmpty(thumbnailUrl2)) {
            PicassoTrustAll.getInstance(activity)
                    .load(thumbnailUrl2)
                    .placeholder(R.drawable.audio_preview)
                    .into(holder.grid_image);
        }

        // A like value of "0" means not liked; any other value shows the filled icon.
        if(contest_audios.get(position).getLike().equalsIgnoreCase("0"))
        {
            holder.imgLike.setImageResource(R.drawable.like);
        }
        else
        {
            holder.imgLike.setImageResource(R.drawable.liked);
        }

        // The count string is shown as it is; an empty one clears the text.
        if(!TextUtils.isEmpty(contest_audios.get(position).getTotal_likes())) {
            holder.txtLike.setText(contest_audios.get(position).getTotal_likes());
        } else {
            holder.txtLike.setText("");
        }
        String thumbnailUrl =constant.WEBSERVICE_URL+constant.AUDIO_UPLOAD+contest_audios.get(position).getFile_name();
        // The tap handler reads the URL back from this tag, so it always matches the row's current
        // entry.
        holder.grid_image.setTag(thumbnailUrl);
        // The position is stored as text and parsed back on click, so a recycled icon acts on the
        // entry it is bound to now.
        holder.imgLike.setTag(""+position);
        holder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int position = Integer.valueOf(v.getTag().toString());
                    Contest_Audio Contest_Audio = contest_audios.get(position);
                    // Example: like "0" with total "12" becomes like "1" with total "13"; a second
                    // tap brings it back to "0" and "12".
                    if (Contest_Audio.getLike().equalsIgnoreCase("0")) {
                        Contest_Audio.setTotal_likes(""+ (Integer.valueOf(Contest_Audio.getTotal_likes())+1));
                        Contest_Audio.setLike("1");
                    } else {
                        Contest_Audio.setTotal_likes(""+ (Integer.valueOf(Contest_Audio.getTotal_likes())-1));
                        Contest_Audio.setLike("0");
                    }
                    // The list redraws from the changed entry before the id goes to AudioContest.
                    notifyDataSetChanged();
                    AudioContest.getInstance().setLike(Contest_Audio.getId());
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        });

        // Passes the file URL as the "videoUrl" extra, and ExoVideoActivity plays it; any
        // exception here is logged and no screen opens.
        holder.grid_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String url=v.getTag().toString();
                    Intent i=new Intent(activity,ExoVideoActivity.class);
                    i.putExtra("videoUrl",url);
                    activity.startActivity(i);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });





        return convertView;
    }


    static class ViewHolder {

        ImageView grid_image,imgLike;
        TextView txtName,txtLike;

    }
}
