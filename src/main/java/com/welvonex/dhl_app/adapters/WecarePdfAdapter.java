/*
 * Adapts a list of employee_programs to list rows showing each program's name, with search
 * filtering and a tap that opens the program's PDF in PdfViewerActivity. Two lists are kept:
 * downloadList holds every program, and employee_programs_filterd is what getCount, getItem and
 * getView index into. Both start as the same list. The Filter from getFilter matches names
 * case-insensitively on a worker thread, then publishResults swaps in the matching list and
 * refreshes the rows.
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
import com.welvonex.dhl_app.data.employee_programs;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

public class WecarePdfAdapter extends BaseAdapter implements Filterable {
    /**
     * Currently displayed programs; every position passed to the adapter indexes this list, not
     * downloadList.
     */
    private List<employee_programs> employee_programs_filterd;
    Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * Full, unfiltered list, and the source that each filter pass scans.
     */
    private List<employee_programs> downloadList;

    public WecarePdfAdapter(Activity activity, List<employee_programs> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;
        // Starts as the same list object, so until the first filter every program is shown.
        this.employee_programs_filterd = downloadList;
    }

    @Override
    public int getCount() {
        return employee_programs_filterd.size();
    }

    @Override
    public Object getItem(int location) {
        return employee_programs_filterd.get(location);
    }

    /**
     * Reads the filtered list, so positions match the rows currently on screen.
     */
    public employee_programs getVideoFromList(int position) {
        return employee_programs_filterd.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        final ViewHolder holder;
        // Views are looked up and the typeface is created only for a newly inflated row; recycled
        // rows reuse the stored holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wecare_item, null);
            holder = new ViewHolder();
            holder.download_title_txt = (TextView) convertView.findViewById(R.id.download_title_txt);
            holder.txt_we_care = (TextView) convertView.findViewById(R.id.txt_we_care);
            holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
            holder.linear1 = (LinearLayout) convertView.findViewById(R.id.linear1);

            Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(typeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The "we care" header is shown above the first item only
        if (employee_programs_filterd.size() == 0) {

            holder.txt_we_care.setVisibility(View.GONE);
            holder.linear.setVisibility(View.GONE);
            holder.linear1.setVisibility(View.GONE);
        } else {
            // The header is hidden explicitly for other positions, because a recycled row that was
            // once at position 0 would otherwise keep it visible.
            if (position == 0) {
                holder.txt_we_care.setVisibility(View.VISIBLE);
            } else {
                holder.txt_we_care.setVisibility(View.GONE);
            }
        }
        holder.download_title_txt.setText(employee_programs_filterd.get(position).getName());

        // A new listener is set on each bind, so a recycled row never keeps the previous
        // position's listener; when clicked, it reads the filtered list at the position captured
        // at bind time.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, PdfViewerActivity.class);
                // A file name of "guide.pdf" is passed under the key "path" as baseUrl followed by
                // "uploads/pdf/employee_programs/guide.pdf".
                i.putExtra("path", ApiConstant.baseUrl + "uploads/pdf/employee_programs/" + employee_programs_filterd.get(position).getFile_name());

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
                String charString = charSequence.toString();
                List<employee_programs> result;
                // An empty query restores the complete list object itself rather than a copy.
                if (charString.isEmpty()) {
                    result = downloadList;
                } else {
                    ArrayList<employee_programs> filteredList = new ArrayList<>();
                    for (final employee_programs eps : downloadList) {
                        // A case-insensitive substring match, so the query "care" matches both
                        // "Wecare Plan" and "Childcare"; every program's name must be non-null.
                        if (eps.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(eps);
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
                // With an empty query the result is downloadList itself, so that list must be an
                // ArrayList for this cast to succeed.
                employee_programs_filterd = (ArrayList<employee_programs>) filterResults.values;
                int size = employee_programs_filterd.size();
                // Redraws the list so getCount and getView read the newly filtered list.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Caches the row's title text, header text and the two layouts whose visibility and click
     * handling getView sets.
     */
    static class ViewHolder {
        TextView download_title_txt, txt_we_care;
        LinearLayout linear;
        LinearLayout linear1;
    }
}
