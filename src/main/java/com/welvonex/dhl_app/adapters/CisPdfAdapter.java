/*
 * Lists my_hr_policies entries in a ListView and lets a search box narrow them by name. It keeps
 * the original list and a filtered view of it; every count, lookup and row bind reads the filtered
 * one. The Filter builds the narrowed list off the UI thread and publishResults swaps it in and
 * redraws. A tap on a row's inner layout opens PdfViewerActivity on the policy file's URL.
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
import com.welvonex.dhl_app.data.my_hr_policies;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class CisPdfAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater;
    private List<my_hr_policies> downloadList ;
    /**
     * Starts as the same list object as downloadList; afterwards only publishResults replaces it.
     */
    private List<my_hr_policies> my_hr_policies_Filtered;
    Constants constant = new Constants();


    public CisPdfAdapter(Activity activity, List<my_hr_policies> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;

        // Sharing the list means all policies are shown before any search is typed.
        my_hr_policies_Filtered = downloadList;

    }

    @Override
    public int getCount() {
        return my_hr_policies_Filtered.size();
    }

    @Override
    public Object getItem(int location) {
        return my_hr_policies_Filtered.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns from the filtered list, so a position is only valid against what is currently
     * displayed.
     */
    public my_hr_policies getVideoFromList(int position) {

        return my_hr_policies_Filtered.get(position);
    }

    static class ViewHolder {
        TextView download_title_txt,txt_cis;
        LinearLayout linear,linear1;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Obtained lazily from the activity on the first bind and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ViewHolder pattern: the findViewById calls and font loading happen once per inflated
        // row, and recycled rows get their holder back from the tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.cis_item, null);

            holder = new ViewHolder();
            holder.download_title_txt = (TextView) convertView
                    .findViewById(R.id.download_title_txt);
            holder.txt_cis = (TextView) convertView
                    .findViewById(R.id.txt_cis);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(tf);
            convertView.setTag(holder);

        }

        else
            holder = (ViewHolder) convertView.getTag();

        // Hides the header and both layouts when the filtered list is empty; otherwise the txt_cis
        // header shows only at position 0, and the GONE branch clears it from recycled rows.
        if(my_hr_policies_Filtered.size()==0){
            holder.txt_cis.setVisibility(View.GONE);
            holder.linear.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);
        }
        else {

            if (position == 0) {
                holder.txt_cis.setVisibility(View.VISIBLE);
            } else {
                holder.txt_cis.setVisibility(View.GONE);
            }
        }


        // Title always comes from the filtered list at this position.
        holder.download_title_txt.setText(my_hr_policies_Filtered.get(position).getName());



        // A fresh listener on each bind keeps a recycled row tied to its current position.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PdfViewerActivity.class);
                // URL is the base URL, then uploads/pdf/my_hr_policies/, then the row's file name,
                // passed to the viewer under the key "path".
                i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/my_hr_policies/" + my_hr_policies_Filtered.get(position).getFile_name());
                activity.startActivity(i);
            }
        });

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query yields the full source list unchanged. Otherwise each name is
                // lowercased and checked for the lowercased query, e.g. "leave" keeps "Annual
                // Leave Policy".
                String charString = charSequence.toString();
                List<my_hr_policies> results;
                if (charString.isEmpty()) {
                    results = downloadList;
                } else {
                    List<my_hr_policies> filteredList = new ArrayList<>();
                    for (my_hr_policies row : downloadList) {

                        if(row.getName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread; the displayed list becomes the filter's result and the
                // view redraws from it.
                my_hr_policies_Filtered = (ArrayList<my_hr_policies>) filterResults.values;
                my_hr_policies_Filtered.size();
                notifyDataSetChanged();
            }
        };
    }
}
