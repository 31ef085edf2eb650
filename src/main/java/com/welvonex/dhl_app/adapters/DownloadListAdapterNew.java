/*
 * Feeds a ListView from a list of Downloads, one row per entry, showing only each entry's name in
 * the pdf_new_list row. Rows are recycled: a new row is inflated, styled and tagged with a holder,
 * and a reused row gets its holder back from that tag. The list is kept by reference, so later
 * changes to it appear only after the adapter is notified.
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
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

/**
 * 
 * Displays the downloads in a list view
 * 
 */

public class DownloadListAdapterNew extends BaseAdapter {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<Downloads> downloadList;

	public DownloadListAdapterNew(Activity activity, List<Downloads> downloadList) {
		super();
		this.activity = activity;
		this.downloadList = downloadList;
	}

	public int getCount() {
		return downloadList.size();
	}

	@Override
	public Object getItem(int position) {
		return downloadList.get(position);
	}

	public Downloads getVideoFromList(int pos) {
		return downloadList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable when entries are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// reuses the view holder of DownloadListAdapter
		DownloadListAdapter.ViewHolder holder = null;

		// The inflater is fetched from the activity on the first getView call and kept for later
		// rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.pdf_new_list, null);

			holder = new DownloadListAdapter.ViewHolder();

			holder.grid_pdf_image = (ImageView) convertView
					.findViewById(R.id.grid_pdf_image);
			holder.download_title_txt = (TextView) convertView
					.findViewById(R.id.download_title_txt);

			// The font is loaded from assets only when a row is first inflated; recycled rows keep
			// the typeface already set on their title.
			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.download_title_txt.setTypeface(customFont);

			convertView.setTag(holder);

		} else {

			// The cast depends on the tag set in the branch above, so every row this adapter
			// recycles carries a DownloadListAdapter.ViewHolder.
			holder = (DownloadListAdapter.ViewHolder) convertView.getTag();

		}

		// A position outside the list throws IndexOutOfBoundsException.
		Downloads m = downloadList.get(position);

		holder.download_title_txt.setText(m.getName());

		return convertView;
	}

	static class ViewHolder {

		TextView download_title_txt;
		ImageView grid_pdf_image;
	}
}
