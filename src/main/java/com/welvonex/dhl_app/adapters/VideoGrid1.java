/*
 * Adapts a list of Video entries to grid cells and inflates a new cell for every position. Each
 * cell's image is sized to a square of half the screen width. Entries whose folder name contains a
 * "/" become folder tiles titled with the part after the first slash. Other entries show their
 * title and a thumbnail that Glide loads from the server's video upload path. Callers read entries
 * through getVideoFromList, because getItem returns null and getItemId returns 0 for every
 * position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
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
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.Video;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;

public class VideoGrid1 extends BaseAdapter {


    Constants constant = new Constants();
    List<Video> galleryList;
    public static ArrayList<String> Sequence2 = new ArrayList<>();
    Activity activity;
    private Context mContext;
    private LayoutInflater inflater;
    private List<Video> galleryDBList;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    String FirstFolderName = " ";
    String parentFolder;
    String FirstItem;

    MyApplication appDelegate;
    String folderFlag = "0";
    int size = 0;
    SessionManagement session;

    String eventId;

    public static ArrayList<String> myList;

    /**
     * Keeps the caller's list reference rather than a copy, so changes to that list appear after
     * notifyDataSetChanged; galleryList must not be null, since getCount and getView dereference
     * it.
     */
    public VideoGrid1(Activity activity, List<Video> galleryList, String parentFolder) {
        this.activity = activity;
        this.galleryList = galleryList;

        this.parentFolder = parentFolder;

    }


    @Override
    public int getCount() {
        return (galleryList.size());

    }

    /**
     * Positions outside 0 to size minus 1 throw IndexOutOfBoundsException from the list.
     */
    public Video getVideoFromList(int position) {
        return galleryList.get(position);
    }
    @Override
    public Object getItem(int position) {
        // Always null, so click handlers must fetch the Video through getVideoFromList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored and a new cell is inflated each time, so no recycled view carries
        // text or an image from an earlier position.
        convertView = inflater.inflate(R.layout.grid_single_new, null);


        final ViewHolder holder = new ViewHolder();
        // Screen width in pixels; half of it becomes both image sides, so a 1080-pixel-wide
        // display gives a 540 by 540 image.
        int width = (((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth());


        Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
        holder.image_title_txt = (TextView) convertView.findViewById(R.id.grid_text);
        holder.image_title_txt.setTypeface(typeFace);

        holder.image_preview_img = (ImageView) convertView.findViewById(R.id.grid_image);

        holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(width / 2, width / 2));


        convertView.setTag(holder);


        // Reads back the same holder object just stored as the tag.
        final ViewHolder holder1 = (ViewHolder) convertView.getTag();


            String my_string = galleryList.get(position).getFolder_name();

            myList = new ArrayList<String>();


            welvonexDB = new DBHelper(activity);
            db = welvonexDB.getWritableDatabase();

            galleryDBList = welvonexDB.getVideoList();
            welvonexDB.close();

            ArrayList<String> Sequence = new ArrayList<>();

            // A folder name containing "/" marks a sub-folder entry, shown with the folder icon
            String[] splitarray = galleryList.get(position).getFolder_name().split("/");
            // For "Training/Safety" the split gives two parts and the tile is titled "Safety"; for
            // "a/b/c" it is titled "b"; "Training/" splits to one part because trailing empty
            // strings are dropped, so it is shown as a video.
            if (splitarray.length > 1) {
                holder1.image_title_txt.setText(splitarray[1]);
                holder1.image_preview_img.setImageResource(R.drawable.folder);
                holder1.image_preview_img.setImageDrawable(activity.getResources().getDrawable(com.welvonex.dhl_app.R.drawable.folder));

            } else {

                // The title is set only when non-empty; otherwise the freshly inflated cell keeps
                // the layout's default text.
                if (!TextUtils.isEmpty(galleryList.get(position).getVideoTitle())) {
                    holder1.image_title_txt.setText(galleryList.get(position).getVideoTitle());
                }
                // A thumb image of "clip1.jpg" gives baseUrl followed by
                // "uploads/videos/clip1.jpg".
                holder1.image_url = ApiConstant.baseUrl + "uploads/videos/"
                        + galleryList.get(position).getThumb_image();

                Log.e("image_url", holder1.image_url);
                String ImageId = galleryList.get(position).getId();

                    // Glide loads the image asynchronously and ties the request to the activity's
                    // lifecycle.
                    Glide.with(activity).load(holder1.image_url).into(holder1.image_preview_img);

        }
        return convertView;
    }


    /**
     * Holds the looked-up views and the thumbnail URL of one cell and is attached to the cell as
     * its tag.
     */
    static class ViewHolder {
        TextView image_title_txt;
        ImageView image_preview_img;
        String image_url;

        FrameLayout cell_layout;
    }

}
