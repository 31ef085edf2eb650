/*
 * Feeds a ListView with leaderboard entries, showing a round picture, a name, a city and a total
 * score for each. getView recycles rows through a ViewHolder in the view's tag. On each bind it
 * writes every field, using a fallback whenever the data is empty, so a reused row never keeps the
 * previous entry's values. Pictures are loaded by Picasso with a circle transform, whether they
 * come from a URL or from a local placeholder drawable.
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
import com.welvonex.dhl_app.data.Leaderboard_model;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

/**
 * 
 * Displays the leaderboard entries in a list view
 * 
 */

public class LeaderBoardListAdapter extends BaseAdapter {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<Leaderboard_model> leaderboard_models;

	public LeaderBoardListAdapter(Activity activity, List<Leaderboard_model> leaderboard_models) {
		super();
		this.activity = activity;
		this.leaderboard_models = leaderboard_models;
	}

	public int getCount() {
		return leaderboard_models.size();
	}

	@Override
	public Object getItem(int position) {
		return leaderboard_models.get(position);
	}

	public Leaderboard_model getSpeakerFromList(int pos) {
		return leaderboard_models.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.leaderboard_list_item, null);

			holder = new ViewHolder();



			holder.attendee_thumbnail = (ImageView) convertView
					.findViewById(R.id.thumbnail);
			holder.txtName = (TextView) convertView
					.findViewById(R.id.txtName);
			holder.txtLocation = (TextView) convertView
					.findViewById(R.id.txtLocation);
			holder.txtPoint = (TextView) convertView
					.findViewById(R.id.txtPoint);


			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.txtName.setTypeface(customFont);
			holder.txtLocation.setTypeface(customFont);
			holder.txtPoint.setTypeface(customFont);



			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		Leaderboard_model m = leaderboard_models.get(position);

		// TextUtils.isEmpty treats null and "" alike, so entries with either value go to the
		// placeholder branch.
		if (!TextUtils.isEmpty(m.getAttendee_image())) {

			// The picture URL is built from the SPEAKER_IMAGE_URL path. For an image name of
			// "a.png" it is WEBSERVICE_URL + SPEAKER_IMAGE_URL + "a.png".
			holder.image_url = constant.WEBSERVICE_URL + constant.SPEAKER_IMAGE_URL + m.getAttendee_image();
			PicassoTrustAll.getInstance(activity).load(holder.image_url)
					.placeholder(R.drawable.user_pic_w)
					.transform(new CirclePicassoTransform())
					.into(holder.attendee_thumbnail);

		} else {

			// The placeholder drawable also goes through Picasso, so it gets the same circle crop.
			// This replaces any image a recycled row was still showing.
			PicassoTrustAll.getInstance(activity).load(R.drawable.user_pic_w)
					.placeholder(R.drawable.user_pic_w)
					.transform(new CirclePicassoTransform())
					.into(holder.attendee_thumbnail);
		}

		// Without a last name only the first name is shown, which avoids a trailing space.
		if (!TextUtils.isEmpty(m.getLast_name())) {

			holder.txtName.setText(m.getFirst_name()+" "+ m.getLast_name());
		} else {

			holder.txtName.setText(m.getFirst_name());
		}

		if (!TextUtils.isEmpty(m.getAttendee_city())) {
			holder.txtLocation.setText(m.getAttendee_city());
		} else {
			// The text is cleared explicitly so a recycled row does not keep the previous entry's
			// city.
			holder.txtLocation.setText("");
		}

		if (!TextUtils.isEmpty(m.getTotal_count())) {
			// A total of "12" is shown as "Total Points: 12". An empty or null total clears the
			// field.
			holder.txtPoint.setText("Total Points: "+m.getTotal_count());
		} else {
			holder.txtPoint.setText("");
		}

		return convertView;
	}

	static class ViewHolder {

		String image_url;
		TextView txtName,txtLocation,txtPoint;
		ImageView attendee_thumbnail;


	}
}
