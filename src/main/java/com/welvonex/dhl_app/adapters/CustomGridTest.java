/*
 * A grid adapter mixing plain images and folders. Its count, cells and taps all come from
 * galleryList1; galleryList is only read by getImageFromList. Each getView inflates a new cell and
 * sizes its image square at half the display width. A folder name that is null or the text "null"
 * marks a plain image, titled with its name. Any other value marks a folder, titled with the
 * folder name, and both kinds load a thumbnail with Picasso. A tap opens GalleryDetailNewActivity
 * for an image, passing the list of image file names and the image's index in it, or
 * GalleryPageOneActivity for a folder.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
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

import com.welvonex.dhl_app.GalleryDetailNewActivity;
import com.welvonex.dhl_app.GalleryPageOneActivity;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomGridTest extends BaseAdapter {

    private Context mContext;
    String foldernamechek;
    private LayoutInflater inflater;
    Constants constant = new Constants();
    Activity activity;
    List<Gallery> galleryList;
    /**
     * galleryList1 drives getCount, rendering and taps. The two lists can differ, so an index
     * valid for one may not be valid for the other.
     */
    List<Gallery> galleryList1;

    ArrayList<String> myList;
    String from;
    /**
     * The number of top-level folders, meaning entries whose folder name holds no "/".
     */
    int count;

    public CustomGridTest(Activity activity, List<Gallery> galleryList, List<Gallery> galleryList1, String from) {
        this.activity = activity;
        this.galleryList = galleryList;
        this.galleryList1 = galleryList1;
        this.from = from;
    }


    @Override
    public int getCount() {
        return galleryList1.size();
    }

    /**
     * This reads galleryList, not galleryList1, so a position refers to the same entry only when
     * both lists line up.
     */
    public Gallery getImageFromList(int position) {
        return galleryList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        // A new cell is inflated on every call and convertView is ignored, so each cell gets a
        // fresh holder and listener.
        convertView = inflater.inflate(R.layout.grid_single_new, null);
        holder = new ViewHolder();
        // set current width and height
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        int width = display.getWidth();

        Typeface custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
        holder.image_title_txt = (TextView) convertView.findViewById(R.id.grid_text);
        holder.cell_layout = (FrameLayout) convertView.findViewById(R.id.cell_layout);

        // set gallery text typeface
        holder.image_title_txt.setTypeface(custom_font_bold);

        holder.image_preview_img = (ImageView) convertView.findViewById(R.id.grid_image);
        // For a display 1080 px wide, the image is 540 x 540.
        holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));


        convertView.setTag(holder);

        myList = new ArrayList<String>();

        // This scan rebuilds myList and count on every getView call. It reads only
        // galleryList1.
        count = 0;
        if (galleryList1 != null) {
            for (int i = 0; i < galleryList1.size(); i++) {

                // Example: entries image a (null), folder "Trip", image b ("null"), folder
                // "Trip/Day1" give myList [a, b] and count 1. The nested "Trip/Day1" is not
                // counted.
                if (galleryList1.get(i).getFolder_name()==null || galleryList1.get(i).getFolder_name().equals("null")) {
                    myList.add(galleryList1.get(i).getFile_name());
                } else {

                    if (!galleryList1.get(i).getFolder_name().contains("/")) {
                        count++;
                    }
                }
            }
        }
        // getCount uses galleryList1.size(), so position is always within this list when the grid
        // calls getView.
        holder.specificImage = galleryList1.get(position);

        holder.filename = holder.specificImage.getFile_name();
        holder.foldername = holder.specificImage.getFolder_name();

        if (holder.foldername == null || holder.foldername.equalsIgnoreCase("null")) {
            holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE
                    + holder.filename;
            // The grey gallery placeholder shows until Picasso finishes, and stays if the load
            // fails.
            Picasso.with(activity)
                    .load(holder.image_url)
                    .placeholder(R.drawable.ic_gallerygrey)
                    .into(holder.image_preview_img);
            // The title is set only for a non-empty name. Since the cell is freshly inflated, an
            // empty name leaves the layout's default text.
            if (!TextUtils.isEmpty(galleryList1.get(position).getName())) {
                holder.image_title_txt.setText(galleryList1.get(position).getName());
            }
        } else {
            holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE
                    + galleryList1.get(position).getFile_name();
            if (!TextUtils.isEmpty(galleryList1.get(position).getFolder_name())) {
                holder.image_title_txt.setText(galleryList1.get(position).getFolder_name());
            }

            // Below API level 16 no thumbnail is requested for a folder, so the cell keeps the
            // image the layout defines.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                Picasso.with(activity)
                        .load(holder.image_url)
                        .placeholder(R.drawable.ic_gallerygrey)
                        .into(holder.image_preview_img);
        }


        // The listener captures the final position. It reads the myList field when tapped, so it
        // uses the value from the latest getView call.
        holder.image_preview_img.setOnClickListener(new View.OnClickListener() {

            /**
             * Opens the image detail for a plain image,
             * otherwise the page of the tapped folder.
             */

            @Override
            public void onClick(View v) {

                if (galleryList1.get(position).getFolder_name() == null || galleryList1.get(position).getFolder_name().equals("null")) {

                    if (galleryList1.get(position).getFolder_name() == null || galleryList1.get(position).getFolder_name().equals("null")) {

                        // Example: in [image a, folder Trip, image b], tapping position 2 counts
                        // one image before it. position1 is then 1, which is b's index in myList
                        // [a, b].
                        Intent intent = new Intent(activity, GalleryDetailNewActivity.class);
                        int position1 = 0;
                        // The index in myList is the number of images before the tapped one.
                        for (int i = 0; i < position; i++) {
                            if (galleryList1.get(i).getFolder_name() == null || "null".equals(galleryList1.get(i).getFolder_name())) position1++;
                        }
                        // On this path the folder name is null or "null", and it is passed as is.
                        intent.putExtra("specificFolderName", galleryList1.get(position).getFolder_name());
                        intent.putExtra("specificImageName", galleryList1.get(position).getName());
                        intent.putExtra("Checkflag", "gallery");
                        intent.putExtra("mylist", myList);
                        // The index is sent as a String, so the receiving activity has to read a
                        // string extra.
                        intent.putExtra("position", String.valueOf(position1));

                        activity.startActivity(intent);
                    } else {

                        Intent intent = new Intent(activity, GalleryDetailNewActivity.class);
                        intent.putExtra("specificFolderName", galleryList1.get(position).getFolder_name());
                        intent.putExtra("specificImageName", galleryList1.get(position).getName());
                        intent.putExtra("Checkflag", "gallery");
                        intent.putExtra("mylist", myList);
                        intent.putExtra("position", String.valueOf(position));

                        activity.startActivity(intent);
                    }

                } else {

                    // Only folder entries end up here, matching the rendering check above.
                    Log.e("null", "in");

                    // The tapped folder's name becomes the parentFolder extra of the next page.
                    Intent intent = new Intent(activity, GalleryPageOneActivity.class);
                    intent.putExtra("parentFolder", galleryList1.get(position).getFolder_name());
                    activity.startActivity(intent);
                }

            }
        });


        return convertView;
    }


    /**
     * Keeps the entry behind the cell and its views; filename and foldername are copied from
     * specificImage.
     */
    static class ViewHolder {

        String image_url;
        String filename;
        String foldername;
        Gallery specificImage;

        TextView image_title_txt;
        ImageView image_preview_img;
        FrameLayout cell_layout;
    }


}
