/*
 * Shows attendees in a ListView, one row each, with a round profile picture, the full name, the
 * job title, the company and the city. getView reuses rows through a ViewHolder in the view's tag,
 * so inflating, finding views and loading the font happen once per new row. Data is rebound on
 * every call. The picture URL is built from constant parts plus the attendee's image name, and it
 * is loaded through PicassoTrustAll with a placeholder and a circular crop.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

public class AttendeesListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Attendees> attendeesList;
    Constants constant = new Constants();

    public AttendeesListAdapter(Activity activity, List<Attendees> attendeesList) {
        this.activity = activity;
        this.attendeesList = attendeesList;
    }

    @Override
    public int getCount() {
        return attendeesList.size();
    }

    @Override
    public Object getItem(int location) {
        return attendeesList.get(location);
    }

    /**
     * Same element as getItem, typed as Attendees so callers need no cast.
     */
    public Attendees getAttendeeFromList(int position) {
        return attendeesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched on first use and then kept.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // Only brand-new rows are inflated and get the font; recycled rows take their holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.attendee_list_row, null);

            holder = new ViewHolder();
            holder.attendee_thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.attendee_name = (TextView) convertView.findViewById(R.id.name);
            holder.attendee_designation = (TextView) convertView.findViewById(R.id.designation);
            holder.attendee_comp_name = (TextView) convertView.findViewById(R.id.comp_name);
            holder.attendee_city = (TextView) convertView.findViewById(R.id.city);
            // The same font file is applied to the four text fields, but not to the image view.
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.attendee_name.setTypeface(face);
            holder.attendee_designation.setTypeface(face);
            holder.attendee_comp_name.setTypeface(face);
            holder.attendee_city.setTypeface(face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        Attendees obj = attendeesList.get(position);
        // The URL is the web service base plus the attendee image path plus the file name, and it
        // is kept on the holder for this bind.
        holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + obj.getAttendee_image();

        // The placeholder shows while the image loads or if it fails, and CirclePicassoTransform
        // crops the result to a circle before it is shown.
        PicassoTrustAll.getInstance(activity)
                .load(holder.image_url)
                .placeholder(R.drawable.user_pic_w)
                .transform(new CirclePicassoTransform())
                .into(holder.attendee_thumbnail);

        // First and last name are joined with one space.
        holder.attendee_name.setText(obj.getFirst_name() + " " + obj.getLast_name());
        holder.attendee_designation.setText(obj.getAttendee_designation());
        holder.attendee_comp_name.setText(obj.getAttendee_company());
        holder.attendee_city.setText(obj.getAttendee_city());

        return convertView;
    }

    static class ViewHolder {
        Bitmap bitmap;
        String image_url;
        ImageView attendee_thumbnail;
        TextView attendee_name;
        TextView attendee_designation;
        TextView attendee_comp_name;
        TextView attendee_city;

    }
}
