/*
 * Feeds a ListView with Exhibitors entries in the exhibitor_list_row layout. Each bind starts an
 * asynchronous Picasso load of the entry's picture into the thumbnail, showing a placeholder until
 * it arrives. It then writes the text fields: name and industry are filled in but hidden, so only
 * company and city are visible. Views are recycled through a ViewHolder kept in each row's tag.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Exhibitors;
import com.welvonex.dhl_app.image.CirclePicassoTransform;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.PicassoTrustAll;

import java.util.List;

/**
 * 
 * Displays the exhibitors in a list view
 * 
 */

public class ExhibitorListAdapter extends BaseAdapter {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<Exhibitors> exhibitorsList;

	public ExhibitorListAdapter(Activity activity, List<Exhibitors> exhibitorsList) {
		super();
		this.activity = activity;
		this.exhibitorsList = exhibitorsList;
	}

	public int getCount() {
		return exhibitorsList.size();
	}

	@Override
	public Object getItem(int position) {
		return exhibitorsList.get(position);
	}

	public Exhibitors getExhibitorFromList(int pos) {
		return exhibitorsList.get(pos);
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

			convertView = inflater.inflate(R.layout.exhibitor_list_row, null);

			holder = new ViewHolder();

			// The holder's field names begin with attendee_, but they hold this row's exhibitor
			// views, which are found by the ids thumbnail, name, designation, comp_name and city.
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

			// The typeface is set once, when the row is created. Recycled rows keep it, so binding
			// only has to change the text.
			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.attendee_name.setTypeface(customFont);
			holder.attendee_designation.setTypeface(customFont);
			holder.attendee_comp_name.setTypeface(customFont);
			holder.attendee_city.setTypeface(customFont);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		Exhibitors m = exhibitorsList.get(position);

		// The picture URL is WEBSERVICE_URL + EXHIBITOR_IMAGE_URL + the entry's image name. For an
		// image name of "x.jpg" the URL ends in EXHIBITOR_IMAGE_URL followed by "x.jpg".
		holder.image_url = constant.WEBSERVICE_URL + constant.EXHIBITOR_IMAGE_URL
				+ m.getAttendee_image();

		// the transform crops the image to a circle
		PicassoTrustAll.getInstance(activity).load(holder.image_url)
				.placeholder(R.drawable.user_pic_f)
				.transform(new CirclePicassoTransform())
				.into(holder.attendee_thumbnail);
		// Name and designation still get their text on every bind, but setting them GONE means
		// they take no space in the row.
		holder.attendee_name
				.setText(m.getFirst_name() + " " + m.getLast_name());
		holder.attendee_name.setVisibility(View.GONE);

		holder.attendee_designation.setText(m.getAttendee_industry());
		holder.attendee_designation.setVisibility(View.GONE);
		// Company and city are the only visible text. They are written on every bind, so a
		// recycled row never keeps the previous exhibitor's values.
		holder.attendee_comp_name.setText(m.getAttendee_company());
		holder.attendee_city.setText(m.getAttendee_city());

		return convertView;
	}

	static class ViewHolder {

		String image_url;
		ImageView attendee_thumbnail;
		TextView attendee_name;
		TextView attendee_designation;
		TextView attendee_comp_name;
		TextView attendee_city;
	}
}
