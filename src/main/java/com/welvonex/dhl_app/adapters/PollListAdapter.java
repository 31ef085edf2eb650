/*
 * Shows LivePoll entries as rows of poll_list_row, each with the poll's name in a custom font.
 * Rows are recycled through a ViewHolder kept in the view's tag, so the layout is inflated and the
 * font set only for new rows while the name is set on every bind.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.LivePoll;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class PollListAdapter extends BaseAdapter {
	
	private Activity activity;
	/**
	 * The caller's list is kept by reference; count and rows are read from it on each call.
	 */
	private List<LivePoll> pollList;
	Constants constant = new Constants();
	private LayoutInflater inflater;
	
	public PollListAdapter(Activity activity, List<LivePoll> pollList) {
		this.activity = activity;
		this.pollList = pollList;
	}
	
	@Override
	public int getCount() {
		return pollList.size();
	}

	@Override
	public Object getItem(int location) {
		return pollList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift if the list changes.
		return position;
	}

	/**
	 * Typed version of getItem for the same position.
	 */
	public LivePoll getPollFromList(int position){
		return pollList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder ;
		// The inflater is fetched on first use and reused for every later row.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Only a new row is inflated and given the font; a recycled row brings its holder in the
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.poll_list_row, null);
			holder = new ViewHolder();
			holder.poll_title_txt = (TextView) convertView.findViewById(R.id.poll_title_txt);
			
			Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.poll_title_txt.setTypeface(typeface);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind because a recycled row still shows the name of the item it last held.
		holder.poll_title_txt.setText(pollList.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		 TextView poll_title_txt;
		 String pollUrl;
	}
}
