/*
 * Feeds a ListView with WallLikeNotifications, showing each liker's round picture and name in the
 * like_list_row layout. Rows are recycled through a ViewHolder stored in the view's tag. Each bind
 * starts an asynchronous Picasso load of the picture, with a placeholder until it arrives, and
 * sets the name text.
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
import com.welvonex.dhl_app.data.WallLikeNotifications;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.Date;
import java.util.List;

/**
 * 
 * Displays the like notifications in a list view
 * 
 */

public class LikeAdapter extends BaseAdapter {

	Constants constant = new Constants();
	Date date;
	private Activity activity;
	private LayoutInflater inflater;
	private List<WallLikeNotifications> likeList;

	public LikeAdapter(Activity activity, List<WallLikeNotifications> likeList) {
		super();
		this.activity = activity;
		this.likeList = likeList;
	}

	public int getCount() {
		return likeList.size();
	}

	@Override
	public Object getItem(int position) {
		return likeList.get(position);
	}

	public WallLikeNotifications getAttendeeFromList(int pos) {
		return likeList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// The inflater is obtained from the activity on the first getView call and then reused.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.like_list_row, null);

			holder = new ViewHolder();

			// The thumbnail is looked up by the comment_thumbnail id, not by a thumbnail id as in
			// the other row layouts.
			holder.attendee_thumbnail = (ImageView) convertView
					.findViewById(R.id.comment_thumbnail);
			holder.attendee_name = (TextView) convertView
					.findViewById(R.id.name);

			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.attendee_name.setTypeface(customFont);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		WallLikeNotifications m = likeList.get(position);

		// The picture URL is WEBSERVICE_URL + ATTENDEE_IMAGE_URL + the image name. A null image
		// name makes the URL end in the text "null", and the placeholder then stays if that load
		// fails.
		holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL
					+ m.getAttendee_image();

		// The load is started again on every bind, so a recycled row is given the current entry's
		// picture.
		PicassoTrustAll.getInstance(activity).load(holder.image_url)
				.placeholder(R.drawable.user_pic_w)
				.transform(new CirclePicassoTransform())
				.into(holder.attendee_thumbnail);
		holder.attendee_name.setText(m.getAttendee_name());

		return convertView;
	}

	/**
	 * Caches the row's views. getView fills only the thumbnail and the name; the other fields stay
	 * unset.
	 */
	static class ViewHolder {

		String image_url;
		ImageView attendee_thumbnail;
		TextView attendee_name;
		TextView attendee_comments;
		Bitmap bitmap;
		TextView time;
	}
}
