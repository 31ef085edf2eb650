/*
 * Feeds a grid of gallery entries, each either a loose image (folder name "null") or a member of a
 * named folder. getView shows a loose image as a cached picture with its name, and shows a folder
 * as a folder icon with its folder name. It hides cells for folder names containing "/" and for a
 * folder identical to the entry just before it. Every call rebuilds myList with all entries' file
 * names. Tapping an image passes that list and the position to GalleryDetailNewActivity, while
 * tapping a folder opens GalleryPageOneActivity for that folder.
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
import com.welvonex.dhl_app.utility.PicassoTrustAll;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CustomGrid.
 */
public class CustomGrid extends BaseAdapter {

    /** The  list of gallery images. */
    List<Gallery> galleryList;

    /** The inflater. */
    private LayoutInflater inflater;

    /** The m context. */
    private Context mContext;

    /** The constant. */
    Constants constant = new Constants();

    /** The foldernamechek. */
    String foldernamechek;

    /** The activity. */
    Activity activity;
    /**
     * Passed unchanged as both the image name and the image title extras when a loose image is
     * tapped.
     */
    String from;

    /** The file names of all gallery images, by position. */
    ArrayList<String> myList;

    /**
     * Instantiates a new custom grid.
     *
     * @param activity the activity
     * @param galleryList the list of galley type images
     */
    public CustomGrid(Activity activity, ArrayList<Gallery> galleryList, String from) {
        this.activity = activity;
        this.galleryList = galleryList;
        // The inflater is not created here; getView fetches it from the activity on first use.
        this.from = from;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getCount()
     */
    @Override
    public int getCount() // to calculate no of cell to be shown in grid
    {
        // Counts every entry, including those whose cell content getView hides.
        return galleryList.size();
    }

    /**
     * Gets the image from list.
     *
     * @param index the index
     * @return the image from list
     */
    public Gallery getImageFromList(int index)
    {
        return galleryList.get(index);
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Entries are reached through getImageFromList instead; getItem always returns null and
        // every id is 0.
        return null;
    }

    /* (non-Javadoc)
     * @see android.widget.BaseAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(inflater == null)
            inflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder = null;
        if (convertView == null) {

            convertView= inflater.inflate(R.layout.grid_single_new, null);

            holder = new ViewHolder();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Each new cell's image is made square at half the display width; for example, a
            // 1080-pixel-wide display gives 540 by 540.
            int deviceWidth = display.getWidth();

            Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/FuturaStd-Medium.ttf");

            holder.image_title_txt =  (TextView)convertView.findViewById(R.id.grid_text);
            holder.cell_layout = (FrameLayout)convertView.findViewById(R.id.cell_layout);
            holder.image_title_txt.setTypeface(tf);
            holder.image_preview_img =  (ImageView) convertView.findViewById(R.id.grid_image);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( deviceWidth/2, deviceWidth/2);
            holder.image_preview_img.setLayoutParams(params);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Rebuilt on each getView call. It matches galleryList index for index, folder entries
        // included, so the tapped position indexes into it directly.
        myList = new ArrayList<String>();
        for(int i = 0;i<galleryList.size();i++){
            myList.add(galleryList.get(i).getFile_name());
        }

        Gallery gallery = galleryList.get(position);
        String file_name = gallery.getFile_name();
        String folder_name = gallery.getFolder_name();
        // Visibility is reset first because a recycled cell may have been hidden for an earlier
        // position.
        holder.cell_layout.setVisibility(View.VISIBLE);

        // The text "null", in any letter case, marks an image outside a folder. An actual null
        // folder name throws here.
        if(folder_name.equalsIgnoreCase("null")){
            holder.image_url =  constant.WEBSERVICE_URL + constant.GALLERY_IMAGE + file_name;
            // NetworkPolicy.OFFLINE limits the load to cached copies, and the gallery drawable
            // serves as the placeholder.
            PicassoTrustAll.getInstance(activity).load(holder.image_url)
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .placeholder(R.drawable.gallery)
                    .into(holder.image_preview_img);

            if(!TextUtils.isEmpty(galleryList.get(position).getName()))
            {
                holder.image_title_txt.setText(galleryList.get(position).getName());
            }
        }else if(folder_name.contains("/")){
            holder.cell_layout.setVisibility(View.GONE);
        }else if(position > 0 && folder_name.equalsIgnoreCase(galleryList.get(position - 1).getFolder_name())){
            holder.cell_layout.setVisibility(View.GONE);
        }else{
            foldernamechek = folder_name;

            // The folder icon is set as the background only on API 16 and up, where
            // View.setBackground exists.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                holder.image_preview_img.setBackground(activity.getResources().getDrawable(R.drawable.folder));
            }
            // The folder name is written only when the entry's own name is non-empty.
            if(!TextUtils.isEmpty(galleryList.get(position).getName()))
            {
                holder.image_title_txt.setText(galleryList.get(position).getFolder_name());
            }

        }


        holder.image_preview_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares exactly with "null": any other folder name opens GalleryPageOneActivity
                // with that folder under "parentFolder".
                if(!galleryList.get(position).getFolder_name().equals("null")){
                    Log.e("null","in");
                    Intent intent = new Intent(activity,GalleryPageOneActivity.class);
                    intent.putExtra("parentFolder", galleryList.get(position).getFolder_name());
                    activity.startActivity(intent);
                }else{
                    Log.e("null","out");
                    // Loose images open the detail screen with the full file-name list under
                    // "mylist" and the tapped index under "position".
                    Intent intent = new Intent(activity,GalleryDetailNewActivity.class);
                    intent.putExtra("specificImageName", from);
                    intent.putExtra("specificImageTitle",from);
                    intent.putExtra("Checkflag", "gallery");
                    intent.putExtra("mylist",myList);
                    intent.putExtra("position",position);
                    activity.startActivity(intent);
                }

            }
        });
        return convertView;
    }


    /**
     * The Class ViewHolder.
     */
    static class ViewHolder {

        /** The cell_layout. */
        FrameLayout cell_layout;

        /** The image_title_txt. */
        TextView image_title_txt;

        /** The image_preview_img. */
        ImageView image_preview_img;

        /** The image_url. */
        String image_url;

    }

}
