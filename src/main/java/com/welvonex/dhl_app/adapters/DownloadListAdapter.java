/*
 * A list adapter for downloadable documents. Each row shows the entry's name in the bundled font
 * and a preview image loaded by Picasso. The image URL joins the API base URL, "uploads/pdf/", the
 * tag given at construction and the entry's image name. Rows are recycled through a ViewHolder
 * stored as the view's tag. The row's progress bar is hidden once Picasso reports either success
 * or failure. getItem returns the entry and getItemId returns its position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Downloads;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DownloadListAdapter extends BaseAdapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<Downloads> downloadList ;
    /**
     * Tag becomes one path segment of every preview URL built in getView.
     */
    String Tag="";

Constants constant=new Constants();

    public DownloadListAdapter(Activity activity, List<Downloads> downloadList,String tag) {
        this.activity = activity;
        this.downloadList = downloadList;
        Tag=tag;
    }

    @Override
    public int getCount() {
        return downloadList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry itself; AdapterView.getItemAtPosition therefore yields a Downloads
        // object.
        return downloadList.get(position);
    }

    public Downloads getVideoFromList(int position) {
        return downloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // Only a new row inflates the layout and looks up its views. A recycled row reuses the
        // holder from its tag and just gets new text and a new image load.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_list_row, null);
            holder = new ViewHolder();

            holder.grid_pdf_image = (ImageView) convertView.findViewById(R.id.grid_pdf_image);
            holder.download_title_txt = (TextView) convertView.findViewById(R.id.download_title_txt);
            holder.imgEmpProg = (ProgressBar) convertView.findViewById(R.id.imgEmpProg);

            // set typefaces
            Typeface custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");

            // The font is loaded only when a row is first created, not on each bind.
            holder.download_title_txt.setTypeface(custom_font_bold);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // getting download data for the row

        String download_title = downloadList.get(position).getName();


        // download title
        holder.download_title_txt.setText(download_title);


       // Example: tag "brochures" and image name "a.png" give baseUrl +
       // "uploads/pdf/brochures/a.png".
       String url= ApiConstant.baseUrl +"uploads/pdf/"+Tag+"/"+downloadList.get(position).getImage_name();

        Log.e("url",url);
        // A final copy of the holder lets the anonymous Callback reach the row's progress bar.
        final ViewHolder holder1 = holder;
        // On failure Picasso shows the launcher drawable. In both outcomes the callback hides the
        // progress bar.
        Picasso.with(activity)
                .load(url)

                .error(R.drawable.ic_launcher)
                .into(holder.grid_pdf_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        Log.d("TAG", "onSuccess");
                        holder1.imgEmpProg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        holder1.imgEmpProg.setVisibility(View.GONE);
                    }
                });



        return convertView;
    }


    /**
     * Caches the three views of a row, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView download_title_txt;
        ImageView grid_pdf_image;
        ProgressBar imgEmpProg;

    }
}
