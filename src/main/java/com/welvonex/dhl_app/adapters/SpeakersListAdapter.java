/*
 * Fills ListView rows with speaker details: a round photo from the server, the full name, the
 * designation, the company and the city. Rows follow the view-holder pattern. A new row is
 * inflated, its child views are looked up and given the Futura font once, and the holder is stored
 * as the row's tag, so recycled rows skip that work. getSpeakerFromList returns the Speaker behind
 * a tapped position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Speaker;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

public class SpeakersListAdapter extends BaseAdapter {
    Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    private List<Speaker> speakersList;


    public SpeakersListAdapter(Activity activity, List<Speaker> speakersList) {
        this.activity = activity;
        this.speakersList = speakersList;

    }

    @Override
    public int getCount() {
        return speakersList.size();
    }

    @Override
    public Object getItem(int location) {
        return speakersList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Caches a row's child views and the image URL last loaded into it; one instance sits in each
     * inflated row's tag.
     */
    static class ViewHolder {
        TextView attendee_comp_name, attendee_name, attendee_designation, attendee_city;
        String image_url;
        ImageView attendee_thumbnail;

    }

    public Speaker getSpeakerFromList(int position) {
        return speakersList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inflater is fetched from the activity on first use and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.speaker_list_row, null);
            holder = new ViewHolder();

            holder.attendee_thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);

            holder.attendee_name = (TextView) convertView
                    .findViewById(R.id.name);

            holder.attendee_designation = (TextView) convertView
                    .findViewById(R.id.designation);

            holder.attendee_comp_name = (TextView) convertView
                    .findViewById(R.id.comp_name);

            holder.attendee_city = (TextView) convertView
                    .findViewById(R.id.city);

            // The font is loaded from assets only when a row is first inflated; recycled rows keep
            // the typeface already applied.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.attendee_name.setTypeface(typeface);
            holder.attendee_designation.setTypeface(typeface);
            holder.attendee_comp_name.setTypeface(typeface);
            holder.attendee_city.setTypeface(typeface);


            convertView.setTag(holder);

        } else {
            // A recycled row still shows the previous speaker, so every field below is
            // overwritten.
            holder = (ViewHolder) convertView.getTag();
        }


        Speaker speaker = speakersList.get(position);

        // thumbnail image
        holder.image_url = constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL + speaker.getAttendee_image();
        // The photo URL joins the service base, the speaker image path and the attendee image
        // name. The placeholder shows until the load finishes, and the result is cropped to a
        // circle.
        PicassoTrustAll.getInstance(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_w)
                .transform(new CirclePicassoTransform())
                .into(holder.attendee_thumbnail);
        holder.attendee_name.setText(speaker.getFirst_name() + " " + speaker.getLast_name());

        // Empty or null values set empty text rather than skipping the field, so a recycled row
        // never keeps the previous speaker's designation, company or city.
        if (!TextUtils.isEmpty(speaker.getAttendee_designation())) {
            holder.attendee_designation.setText(speaker.getAttendee_designation());
        } else {
            holder.attendee_designation.setText("");
        }
        if (!TextUtils.isEmpty(speaker.getAttendee_company())){
            holder.attendee_comp_name.setText(speaker.getAttendee_company());
        } else {
            holder.attendee_comp_name.setText("");
        }
        if (!TextUtils.isEmpty(speaker.getAttendee_city())) {
            holder.attendee_city.setText(speaker.getAttendee_city());
        } else {
            holder.attendee_city.setText("");
        }



        return convertView;
    }

}
