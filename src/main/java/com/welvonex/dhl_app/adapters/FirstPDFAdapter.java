/*
 * Lists "first choice" PDF documents, filters them by name, and opens the tapped document in
 * PdfViewerActivity. Two list references are kept. downloadList is the full set given to the
 * constructor, and iam_first_choice_Filtered is what the list currently shows; both start as the
 * same list. getFilter builds a subset of downloadList, or returns downloadList itself for an
 * empty query. publishResults swaps that result in and refreshes the view. getCount, getItem and
 * getView all read the filtered list, so positions always refer to what is on screen.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.PdfViewerActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.iam_first_choice;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Displays the first choice PDF documents in a filterable list view
 * 
 */

public class FirstPDFAdapter extends BaseAdapter implements Filterable {

	Constants constant = new Constants();
	private Activity activity;
	private LayoutInflater inflater;
	private List<iam_first_choice> downloadList;
	/**
	 * Starts as the same reference as downloadList. After filtering it points to a new list, or
	 * back to downloadList when the query is empty.
	 */
	private List<iam_first_choice> iam_first_choice_Filtered;

	public FirstPDFAdapter(Activity activity, List<iam_first_choice> downloadList) {
		super();
		this.activity = activity;
		this.downloadList = downloadList;
		this.iam_first_choice_Filtered = downloadList;
	}

	/**
	 * The count follows the filtered list, so the ListView shows only matching rows.
	 */
	public int getCount() {
		return iam_first_choice_Filtered.size();
	}

	@Override
	public Object getItem(int position) {
		return iam_first_choice_Filtered.get(position);
	}

	public iam_first_choice getVideoFromList(int pos) {
		return iam_first_choice_Filtered.get(pos);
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

			convertView = inflater.inflate(R.layout.firstpdf_item, null);

			holder = new ViewHolder();

			holder.download_title_txt = (TextView) convertView
					.findViewById(R.id.download_title_txt);
			holder.txt_fisrt = (TextView) convertView
					.findViewById(R.id.txt_fisrt);
			holder.linear=convertView.findViewById(R.id.linear);
			holder.linear1=convertView.findViewById(R.id.linear1);

			Typeface customFont = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			holder.download_title_txt.setTypeface(customFont);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		// When nothing matches, the header label and both containers are hidden.
		if(iam_first_choice_Filtered.size()==0){
			holder.txt_fisrt.setVisibility(View.GONE);
			holder.linear.setVisibility(View.GONE);
			holder.linear1.setVisibility(View.GONE);
		}else {
			// The header text appears only above the first visible row. The explicit GONE is
			// needed because a recycled view that was once row 0 would otherwise keep showing it.
			if (position == 0) {
				holder.txt_fisrt.setVisibility(View.VISIBLE);
			} else {
				holder.txt_fisrt.setVisibility(View.GONE);
			}
		}
		iam_first_choice m = iam_first_choice_Filtered.get(position);

		holder.download_title_txt.setText(m.getName());
		// The listener is replaced on every bind so it captures this bind's position. It looks up
		// the filtered list when tapped, so the path matches the row as currently shown.
		holder.linear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, PdfViewerActivity.class);
				// The viewer receives baseUrl + "uploads/pdf/iam_first_choice/" + the file name.
				// For a file "a.pdf" that is baseUrl + "uploads/pdf/iam_first_choice/a.pdf".
				i.putExtra("path", ApiConstant.baseUrl +"uploads/pdf/iam_first_choice/"+ iam_first_choice_Filtered.get(position).getFile_name());
				activity.startActivity(i);

			}
		});

		return convertView;
	}

	static class ViewHolder {

		LinearLayout linear,linear1;
		TextView download_title_txt,txt_fisrt;

	}

	@Override
	public Filter getFilter() {

		// A new Filter is created on each call. Android's Filter runs performFiltering on a worker
		// thread and publishResults on the UI thread.
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				String charString = charSequence.toString();
				List<iam_first_choice> result;
				// An empty query restores the full list by returning downloadList itself, not a
				// copy.
				if (charString.isEmpty()) {
					result = downloadList;
				} else {
					List<iam_first_choice> filteredList = new ArrayList<>();
					for (iam_first_choice row : downloadList) {

						// case-insensitive match on the name
						if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
							// For example, the query "guide" keeps a row named "User Guide",
							// because both sides are lower-cased before the substring test.
							filteredList.add(row);
						}
					}

					result = filteredList;
				}

				FilterResults filterResults = new FilterResults();
				// Only values is set. count is left unset, and publishResults does not read it.
				filterResults.values = result;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// The cast to ArrayList needs the list given to the constructor to be an
				// ArrayList, because an empty query publishes that list unchanged.
				iam_first_choice_Filtered = (ArrayList<iam_first_choice>) filterResults.values;
				if(iam_first_choice_Filtered.size()==0)
				{
				}
				// refresh the list with filtered data
				notifyDataSetChanged();
			}
		};

	}
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}


}
