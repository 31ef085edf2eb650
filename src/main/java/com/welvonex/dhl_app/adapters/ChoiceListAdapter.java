/*
 * Binds ChoiceFolder entries to rows that show a title and a thumbnail fetched over the network
 * with Picasso. An entry counts as a plain file when its folder name is null and as a folder
 * otherwise. The two cases differ only in which name and image fields they read. The tag given to
 * the constructor becomes a path segment in every image URL, so one adapter instance serves one
 * upload directory.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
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
import com.welvonex.dhl_app.data.ChoiceFolder;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChoiceListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<ChoiceFolder> downloadList;
    /**
     * Directory segment under uploads/pdf/; for tag t and image a.png the URL is the base URL
     * followed by uploads/pdf/t/a.png.
     */
    String Tag = "";

    Constants constant = new Constants();




    public ChoiceListAdapter(Activity activity, List<ChoiceFolder> downloadList, String tag) {
        this.activity = activity;
        this.downloadList = downloadList;
        Tag = tag;

    }

    @Override
    public int getCount() {
        return downloadList.size();
    }

    @Override
    public Object getItem(int location) {
        return downloadList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Typed form of getItem; this adapter has no filtering, so positions map straight onto the
     * constructor's list.
     */
    public ChoiceFolder getVideoFromList(int position) {

        return downloadList.get(position);
    }

    static class ViewHolder {
        TextView download_title_txt;
        ProgressBar imgEmpProg;
        ImageView grid_pdf_image;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The inflater is obtained once, on the first row bound, and kept for all later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only a new row is inflated and has its views looked up and font set; a recycled one
        // reuses the ViewHolder stored in its tag.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.download_list_row, null);

            holder = new ViewHolder();
            holder.grid_pdf_image = (ImageView) convertView
                    .findViewById(R.id.grid_pdf_image);
            holder.download_title_txt = (TextView) convertView
                    .findViewById(R.id.download_title_txt);
            holder.imgEmpProg = (ProgressBar) convertView
                    .findViewById(R.id.imgEmpProg);

            Typeface tf = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.download_title_txt.setTypeface(tf);
            convertView.setTag(holder);

        }

        else
            holder = (ViewHolder) convertView.getTag();




        // A null folder name marks a plain file, whose title is getName and whose image is
        // getImage_name. The else-if below is its exact opposite, so exactly one branch runs for
        // each row.
        if(downloadList.get(position).getFolder_name()==null){
            holder.download_title_txt.setText(downloadList.get(position).getName());

            String image_url = ApiConstant.baseUrl +  "uploads/pdf/" + Tag +"/"+downloadList.get(position).getImage_name();
            Log.e("url",image_url);
            // Picasso loads asynchronously and shows the launcher icon on failure; both callbacks
            // hide the progress bar, so the spinner goes away whether or not the image arrives.
            Picasso.with(activity)
                    .load(image_url)
                    .error(R.drawable.ic_launcher)
                    .into(holder.grid_pdf_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d("TAG", "onSuccess");
                            holder.imgEmpProg.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError() {
                            holder.imgEmpProg.setVisibility(View.GONE);
                        }
                    });

        } else if(downloadList.get(position).getFolder_name()!=null){
            // Folder rows show the folder name and the folder's own image, taken from the same tag
            // directory.
            holder.download_title_txt.setText(downloadList.get(position).getFolder_name());

            String image_url = ApiConstant.baseUrl +  "uploads/pdf/" + Tag +"/" + downloadList.get(position).getFolder_image();
            Log.e("url",image_url);
            Picasso.with(activity)
                    .load(image_url)
                    .error(R.drawable.ic_launcher)
                    .into(holder.grid_pdf_image, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d("TAG", "onSuccess");
                            holder.imgEmpProg.setVisibility(View.GONE);
                        }
                        @Override
                        public void onError() {
                            holder.imgEmpProg.setVisibility(View.GONE);
                        }
                    });
        }


        return convertView;
    }



}
