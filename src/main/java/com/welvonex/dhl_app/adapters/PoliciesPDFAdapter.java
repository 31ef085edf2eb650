/*
 * Shows a searchable list of my_trainging_world entries, with a heading on the first row and a tap
 * on each row opening PdfViewerActivity for that entry's file. The adapter keeps the full list and
 * a filtered view of it; both start as the same list, and every count, item and row lookup reads
 * the filtered one. getFilter matches names case-insensitively against the full list, and its
 * result replaces the filtered reference before the adapter is told to redraw. Clicks read the
 * filtered list at tap time, so they follow the rows currently shown.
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
import com.welvonex.dhl_app.data.my_trainging_world;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class PoliciesPDFAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    Constants constant = new Constants();
    /**
     * Full source list, only read by the filter.
     */
    private List<my_trainging_world> downloadList;
    /**
     * Entries currently shown; replaced whole each time a filter result is published.
     */
    private List<my_trainging_world> my_trainging_worldFiltered;
    private LayoutInflater inflater;

    public PoliciesPDFAdapter(Activity activity, List<my_trainging_world> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;
        // Both fields point to the same list at first, so every entry shows until a filter runs.
        this.my_trainging_worldFiltered = downloadList;
    }

    @Override
    public int getCount() {
        return my_trainging_worldFiltered.size();
    }

    @Override
    public Object getItem(int location) {
        return my_trainging_worldFiltered.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns from the filtered list, so a position matches the row as shown, not the full list.
     */
    public my_trainging_world getVideoFromList(int position) {
        return my_trainging_worldFiltered.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // New rows get their views looked up and font set once; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.policypdf_item,
                    null);
            holder = new ViewHolder();

            holder.download_title_txt = (TextView) convertView.findViewById(R.id.download_title_txt);
            holder.txt_policy = (TextView) convertView.findViewById(R.id.txt_policy);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);

            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(typeface);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The policy header is shown only above the first row
        if (my_trainging_worldFiltered.size() == 0) {
            holder.txt_policy.setVisibility(View.GONE);
            holder.linear.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);

        } else {
            // Other positions must hide the heading explicitly, because a recycled row may come
            // from position 0 with it still visible.
            if (position == 0) {
                holder.txt_policy.setVisibility(View.VISIBLE);
            } else {
                holder.txt_policy.setVisibility(View.GONE);
            }
        }

        holder.download_title_txt.setText(my_trainging_worldFiltered.get(position).getName());

        // A new listener is set on each bind so it captures this row's position rather than the
        // one the recycled row had before.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PdfViewerActivity.class);
                // For a file name "x.pdf" the extra holds baseUrl +
                // "uploads/pdf/my_trainging_world/x.pdf".
                intent.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_trainging_world/" + my_trainging_worldFiltered.get(position).getFile_name());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the shown list changes only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String Key = constraint.toString();
                List<my_trainging_world> result;
                // An empty key returns the full list itself, so clearing the search restores every
                // row.
                if (Key.isEmpty()) {
                    result = downloadList;
                } else {
                    List<my_trainging_world> lstFiltered = new ArrayList<>();
                    for (my_trainging_world row : downloadList) {

                        // Both sides are lowercased, so the key "saf" matches a name "Safety
                        // Policy" via "safety policy".
                        if (row.getName().toLowerCase().contains(Key.toLowerCase())) {
                            lstFiltered.add(row);
                        }

                    }
                    result = lstFiltered;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The published list becomes the data for count, items and clicks, then the redraw
                // shows it.
                my_trainging_worldFiltered = (ArrayList<my_trainging_world>) results.values;
                int counter = my_trainging_worldFiltered.size();
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Holds the row title, the heading text and the two layouts whose visibility and click
     * handling getView sets.
     */
    static class ViewHolder {
        TextView download_title_txt, txt_policy;
        LinearLayout linear;
        LinearLayout linear1;
    }

}
