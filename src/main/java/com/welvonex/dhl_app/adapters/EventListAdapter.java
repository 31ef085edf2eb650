/*
 * Feeds a ListView with EventList entries, showing the name, start date and location of each event
 * in the new_event_list_row layout. getView inflates and styles a row only when no recycled view
 * is given; otherwise it reuses the ViewHolder stored in the row's tag. Each bind overwrites every
 * text field, so a recycled row shows none of its previous event's data.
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
import com.welvonex.dhl_app.data.EventList;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

/**
 * 
 * Displays the events in a list view
 * 
 */

public class EventListAdapter extends BaseAdapter {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<EventList> eventList;

	public EventListAdapter(Activity activity, List<EventList> eventList) {
		super();
		this.activity = activity;
		this.eventList = eventList;
	}

	public int getCount() {
		return eventList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventList.get(position);
	}

	public EventList getAttendeeFromList(int pos) {
		return eventList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Assigned in exactly one branch below, either a new holder or the one taken from a
		// recycled row's tag.
		ViewHolder holder = null;

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.new_event_list_row, null);

			holder = new ViewHolder();

			holder.thumbnail_select = (ImageView) convertView
					.findViewById(R.id.thumbnail_select);
			holder.event_name_select = (TextView) convertView
					.findViewById(R.id.event_name_select);
			holder.event_date_select = (TextView) convertView
					.findViewById(R.id.event_date_select);
			holder.event_location_select = (TextView) convertView
					.findViewById(R.id.event_location_select);

			// One typeface is created per new row and applied to all three text views.
			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.event_name_select.setTypeface(customFont);
			holder.event_date_select.setTypeface(customFont);
			holder.event_location_select.setTypeface(customFont);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		EventList m = eventList.get(position);

		// The logo URL is built by plain concatenation and stored on the holder. For a logo of
		// "a.png" it is WEBSERVICE_URL + ATTENDEE_IMAGE_URL + "a.png"; a null logo gives the text
		// "null" at the end.
		holder.image_url = constant.WEBSERVICE_URL + constant.ATTENDEE_IMAGE_URL + m.getLogo();

		holder.event_name_select.setText(m.getName());
		// The start value is shown exactly as the data object returns it, with no date formatting.
		holder.event_date_select.setText(m.getEvent_start());
		holder.event_location_select.setText(m.getLocation());

		return convertView;
	}

	/**
	 * Caches the row's views so recycled rows skip findViewById. The bitmap field is never set by
	 * getView.
	 */
	static class ViewHolder {

		Bitmap bitmap;
		TextView event_name_select;
		ImageView thumbnail_select;
		TextView event_date_select;
		TextView event_location_select;
		String image_url;

	}
}
