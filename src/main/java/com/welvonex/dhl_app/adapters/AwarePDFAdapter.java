/*
 * Feeds a ListView of marketing_programs rows from a full source list plus a filtered view of it,
 * and getCount, getItem and getView all read the filtered one. The constructor points both fields
 * at the same list, so until a filter runs every row is shown. The Filter from getFilter matches
 * names case-insensitively and swaps the filtered list in publishResults before asking the view to
 * redraw. Tapping a row's inner layout opens PdfViewerActivity with a URL built from the base URL
 * and that row's file name.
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
import com.welvonex.dhl_app.data.marketing_programs;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class AwarePDFAdapter extends BaseAdapter implements Filterable {
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Unfiltered source; performFiltering always searches this list and not the filtered one, so
     * narrowing and then widening a query brings rows back.
     */
    private List<marketing_programs> downloadList ;
    /**
     * The list the view actually shows; the shown code only ever replaces it whole, in the
     * constructor and in publishResults.
     */
    private List<marketing_programs> marketing_programs_filterd;
    Constants constant = new Constants();


    public AwarePDFAdapter(Activity activity, List<marketing_programs> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;

        marketing_programs_filterd = downloadList;

    }

    @Override
    public int getCount() {
        return marketing_programs_filterd.size();
    }

    @Override
    public Object getItem(int location) {
        return marketing_programs_filterd.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Typed form of getItem; positions refer to the filtered list, so position 2 after filtering
     * can be a different item than position 2 before.
     */
    public marketing_programs getVideoFromList(int position) {

        return marketing_programs_filterd.get(position);
    }

    static class ViewHolder {
        TextView download_title_txt,txt_award;
        LinearLayout linear,linear1;

    }





    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The inflater is fetched lazily on the first getView call and reused for every later row.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row already carries its ViewHolder in its tag, so the view lookups and font
        // loading below run only for newly inflated rows.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.award_item, null);

            holder = new ViewHolder();
            holder.download_title_txt = (TextView) convertView
                    .findViewById(R.id.download_title_txt);
            holder.txt_award = (TextView) convertView
                    .findViewById(R.id.txt_award);

            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);
            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(tf);
            convertView.setTag(holder);

        }

        else
            holder = (ViewHolder) convertView.getTag();


        if(marketing_programs_filterd.size()==0){
            holder.txt_award.setVisibility(View.GONE);
            holder.linear.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);
        }
        else {

            // Only the first row shows the txt_award header, e.g. in a list of three only position
            // 0 shows it; the GONE branch is needed because a recycled row may still show the
            // header from an earlier bind.
            if (position == 0) {
                holder.txt_award.setVisibility(View.VISIBLE);
            } else {
                holder.txt_award.setVisibility(View.GONE);
            }
        }


        holder.download_title_txt.setText(marketing_programs_filterd.get(position).getName());






        // Each bind sets a new listener, replacing the old one, so a recycled row opens the file
        // for its current position rather than the one it first showed.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PdfViewerActivity.class);
                // The position captured at bind time is looked up in the filtered list at tap
                // time.
                i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/marketing_programs/" + marketing_programs_filterd.get(position).getFile_name());
                activity.startActivity(i);
            }
        });






        return convertView;
    }


    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs this off the UI thread; an empty query returns the source list
                // itself, otherwise every row whose name contains the query ignoring case, e.g.
                // "sales" matches "Q1 Sales Plan".
                String charString = charSequence.toString();
                List<marketing_programs> result;
                if (charString.isEmpty()) {
                    result = downloadList;
                } else {
                    List<marketing_programs> filteredList = new ArrayList<>();
                    for (marketing_programs row : downloadList) {

                        if(row.getName().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the UI thread, so the shown list is swapped only there,
                // never while the background search runs.
                marketing_programs_filterd = (ArrayList<marketing_programs>) filterResults.values;
                // If the result values are null, size() throws, the catch logs it and the redraw
                // is skipped.
                try{
                    marketing_programs_filterd.size();
                    notifyDataSetChanged();}
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Only delegates to BaseAdapter, so redraw behaviour is unchanged.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
