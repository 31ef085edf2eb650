/*
 * Lists "my recognition" PDF entries in a ListView, with a text filter over their names, and opens
 * PdfViewerActivity when a row is tapped. It keeps two lists: the full list given to the
 * constructor, and the filtered list that every count, item and bind reads from. getFilter matches
 * names in the full list and swaps the filtered reference in publishResults, then redraws the
 * list. The first visible row also shows a heading view.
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
import com.welvonex.dhl_app.data.my_recognition;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class AllPDFAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater;
    private List<my_recognition> downloadList;
    /**
     * Starts as the same list object as downloadList, so with no filter applied both names refer
     * to one list.
     */
    private List<my_recognition> downloadListFilterde;
    Constants constant = new Constants();
    public AllPDFAdapter(Activity activity, List<my_recognition> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;
        this.downloadListFilterde = downloadList;
    }

    @Override
    public int getCount() {
        // Counts only the entries that pass the current filter, so positions refer to filtered
        // rows.
        return downloadListFilterde.size();
    }
    @Override
    public Object getItem(int location) {
        return downloadListFilterde.get(location);
    }
    /**
     * Reads from the filtered list, matching the positions the ListView hands out.
     */
    public my_recognition getVideoFromList(int position){return downloadListFilterde.get(position); }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (convertView == null) {
            // Only brand-new rows are inflated and get the font; recycled rows take their holder
            // back from the tag.
            convertView = inflater.inflate(R.layout.pdflist, null);
            holder = new ViewHolder();
            holder.download_title_txt = (TextView) convertView.findViewById(R.id.download_title_txt);
            holder.txt_myrecogn = (TextView) convertView.findViewById(R.id.txt_myrecogn);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
            Typeface face = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        // An empty filtered list hides the heading and both row containers.
        if(downloadListFilterde.size()==0)
        {
            holder.txt_myrecogn.setVisibility(View.GONE);
            holder.linear.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);
        }
        else
        {
            // The heading shows only at position 0, so after filtering it moves to the first
            // match.
            if(position==0)
            {
                holder.txt_myrecogn.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.txt_myrecogn.setVisibility(View.GONE);
            }
        }
        holder.download_title_txt.setText(downloadListFilterde.get(position).getName());

        // A new listener is set on every bind, so a recycled row opens the file for its current
        // position, not the one it was first built for.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity,PdfViewerActivity.class);
                // The full URL is the base URL followed by the fixed uploads path and the entry's
                // file name; PdfViewerActivity reads it from the "path" extra.
                i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_recognition/" + downloadListFilterde.get(position).getFile_name());
                activity.startActivity(i);
            }
        });

        return convertView;
    }

    /**
     * Only calls the base class, so the list redraws from downloadListFilterde.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    static class ViewHolder{
        TextView download_title_txt;
        TextView txt_myrecogn;
        LinearLayout linear;
        LinearLayout linear1;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; it reads downloadList when filtering and writes
        // downloadListFilterde when publishing.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<my_recognition> resultList;
                // An empty query gives back the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    resultList = downloadList;
                } else {
                    List<my_recognition> filteredList = new ArrayList<>();
                    for (my_recognition row : downloadList) {
                        // Case-insensitive substring match: the query "award" keeps an entry named
                        // "Annual Award Night".
                        if(row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The list is replaced only here, when results are published, so getCount and
                // getView change only after the redraw is requested.
                downloadListFilterde = (ArrayList<my_recognition>) results.values;
                int count = downloadListFilterde.size();
                // update listview
                notifyDataSetChanged();
            }
        };
    }

}
