/*
 * A grid adapter that shows one square cell per gallery entry. getView inflates a cell, or reuses
 * a recycled one through the ViewHolder kept in its tag. It sizes the image to half the display
 * width. When the entry's folder name is the text "null" the cell shows the folder drawable;
 * otherwise the remote image is loaded with Glide. Every getView call also rebuilds the static
 * myList of all file names. getItem and getItemId return fixed values, so callers read entries
 * through getImageFromList.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

public class CustomGrid2 extends BaseAdapter {

    MyApplication appDelegate;

    private Context mContext;
    public static ArrayList<String> Sequence2 = new ArrayList<String>();
    String firstFolderName = " ";
    private LayoutInflater inflater;
    Constants constant = new Constants();
    String folderFlag = "0";
    Activity activity;
    List<Gallery> galleryList;
    /**
     * Static, so it is shared by every instance. It is replaced on each getView call with the file
     * names of galleryList in list order, and readers see the list from the latest call.
     */
    public static ArrayList<String> myList;
    String eventId;
    SessionManagement session;

    public CustomGrid2(Activity activity, List<Gallery> galleryList) {
        this.activity = activity;
        this.galleryList = galleryList;
    }


    @Override
    public int getCount() {
        return galleryList.size();
    }

    /**
     * Returns the entry itself and throws IndexOutOfBoundsException for positions outside 0 to
     * getCount() - 1.
     */
    public Gallery getImageFromList(int position) {
        return galleryList.get(position);
    }

    /**
     * Always null, so AdapterView.getItemAtPosition yields null; getImageFromList is the way to
     * reach an entry.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is fetched once per adapter and kept for later calls.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder = null;
        // Only a new cell runs this setup. A recycled cell keeps the holder stored with setTag, so
        // the font, session read and image sizing happen once per cell.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.grid_single_new, null);
            holder = new ViewHolder();
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            int width = display.getWidth();
            Typeface custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");

            appDelegate = (MyApplication) activity.getApplicationContext();
            session = new SessionManagement(appDelegate);
            eventId = session.getEventId();

            holder.image_title_txt = (TextView) convertView.findViewById(R.id.grid_text);
            // set gallery text typeface
            holder.image_title_txt.setTypeface(custom_font_bold);

            holder.GalleryFrame = (FrameLayout) convertView.findViewById(R.id.GalleryFrame);

            holder.image_preview_img = (ImageView) convertView.findViewById(R.id.grid_image);

            // The cell is square at half the display width, e.g. a 1080 px wide display gives 540
            // x 540.
            holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // The list is rebuilt in full on every call, so scrolling through n cells walks
        // galleryList n times.
        myList = new ArrayList<String>();
        for (int i = 0; i < galleryList.size(); i++) {
            myList.add(galleryList.get(i).getFile_name());
        }


        holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE
                + galleryList.get(position).getFile_name();

        // The check matches the literal text "null" in any letter case; a real null folder name
        // throws here. Glide.clear cancels any pending load on a recycled view, so a late image
        // cannot replace the folder icon.
        if (galleryList.get(position).getFolder_name().equalsIgnoreCase("null")) {
            Glide.clear(holder.image_preview_img);
            holder.image_preview_img.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
        } else {

            Glide.with(activity)
                    .load(holder.image_url)
                    .into(holder.image_preview_img);

        }
        holder.image_title_txt.setText(galleryList.get(position).getName());


        return convertView;
    }


    /**
     * Holds the view lookups of one cell, so a recycled cell needs no findViewById calls.
     */
    static class ViewHolder {
        String image_url;
        TextView image_title_txt;
        ImageView image_preview_img;
        FrameLayout GalleryFrame;
    }


}
