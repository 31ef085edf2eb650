/*
 * Feeds attendee rows to a RecyclerView, showing each attendee's round photo and full name, with
 * the part matching the current query colored. Items come from getItem in RecyclerArrayAdapter.
 * The highlight uses whatever query setCurrentQuery last stored, and the query is kept lowercased
 * so matching ignores case.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Attendees;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class UsersAdapter extends RecyclerArrayAdapter<Attendees, UsersAdapter.UserViewHolder> {

    private final Context context;

    /**
     * One color span is built from the mentions default color and reused for every highlighted
     * name.
     */
    private final ForegroundColorSpan colorSpan;
    private String currentQuery;
    Constants constant = new Constants();

    public UsersAdapter(Context context) {
        this.context = context;
        int defaultColor = ContextCompat.getColor(context, R.color.mentions_default_color);
        colorSpan = new ForegroundColorSpan(defaultColor);
    }

    /**
     * Blank or null input clears the query, which turns highlighting off. Otherwise the query is
     * stored lowercased with Locale.US so it compares against the lowercased name.
     */
    public void setCurrentQuery(String currentQuery) {
        if (StringUtils.isNotBlank(currentQuery)) {
            this.currentQuery = currentQuery.toLowerCase(Locale.US);
        } else {
            this.currentQuery = null;
        }
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final Attendees item = getItem(position);
        // Rows with a null item or a blank first name are cleared instead of bound.
        if (item != null && StringUtils.isNotBlank(item.getFirst_name())) {
            holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL+item.getAttendee_image();
            // The SPANNABLE buffer type makes getText return a Spannable, which the highlight step
            // casts to and marks.
            holder.name.setText(item.getFirst_name()+" "+item.getLast_name(), TextView.BufferType.SPANNABLE);
            highlightSearchQueryInUserName(holder.name.getText());
            PicassoTrustAll.getInstance(context)
                    .load(holder.image_url)
                    .placeholder(R.drawable.user_pic_w)
                    .transform(new CirclePicassoTransform())
                    .into(holder.imageView);
        } else {
            // Cancelling the pending load stops an earlier request from drawing an old photo into
            // this reused row after the placeholder is set.
            PicassoTrustAll.getInstance(context).cancelRequest(holder.imageView);
            holder.image_url = null;
            holder.name.setText("", TextView.BufferType.SPANNABLE);
            holder.imageView.setImageResource(R.drawable.user_pic_w);
        }
    }

    /**
     * Colors the first case-insensitive match of the query in the name. Example: with the name
     * "Anna Smith" and the query "sm", the match is at index 5, so characters 5 to 7 are colored.
     * When nothing matches, the text stays plain.
     */
    private void highlightSearchQueryInUserName(CharSequence userName) {
        if (StringUtils.isNotBlank(currentQuery)) {
            int indexOfQuery = userName.toString().toLowerCase(Locale.US).indexOf(currentQuery);
            if (indexOfQuery != -1) {
                ((Spannable) userName).setSpan(colorSpan, indexOfQuery, indexOfQuery +
                        currentQuery.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView imageView;
        String image_url;


        UserViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.user_full_name);
            imageView = (ImageView) itemView.findViewById(R.id.user_picture);
        }
    }

}
