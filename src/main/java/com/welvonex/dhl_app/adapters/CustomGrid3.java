/*
 * A grid adapter for the gallery entries inside one parent folder. The constructor reads the
 * display width, the bundled font and the session's event id once, and initialises Fresco. getView
 * inflates a fresh cell on every call, sizes the image square at half that width, and sets a
 * placeholder background and the entry's name. It then loads the remote image with Glide, using
 * source disk caching and a cross-fade. It also splits the entry's folder name on the parent
 * folder text and keeps the pieces in the holder.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.global.MyApplication;
import com.welvonex.dhl_app.utility.Constants;
import com.welvonex.dhl_app.utility.SessionManagement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CustomGrid3 extends BaseAdapter {

    private Context mContext;
    /**
     * Static and shared by every instance. getView declares a local list of the same name, which
     * hides this field inside that method.
     */
    public static ArrayList<String> Sequence2 = new ArrayList<String>();
    String firstFolderName = " ";
    private LayoutInflater inflater;
    Constants constant = new Constants();
    String folderFlag = "0", parentFolder;
    Activity activity;
    List<Gallery> galleryList;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;
    private List<Gallery> galleryDBList;
    String FirstItem;
    Typeface custom_font_bold;

    Display dispDefault;
    /**
     * totalwidth is read once in the constructor, so a later change in display width is only
     * picked up by a new adapter.
     */
    int totalwidth,size = 0;
    MyApplication appDelegate;
    SessionManagement session;
    String eventId;


    /**
     * parentFolder must be non-null, because getView passes it to Pattern.quote for every cell.
     */
    public CustomGrid3(Activity activity, List<Gallery> galleryList, String parentFolder) {
        this.activity = activity;
        this.galleryList = galleryList;
        this.parentFolder = parentFolder;
         dispDefault = ((WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        totalwidth = dispDefault.getWidth();
         custom_font_bold = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");

        appDelegate = (MyApplication) activity.getApplicationContext();
        session = new SessionManagement(appDelegate);
        eventId = session.getEventId();

        // Fresco.initialize runs on every construction of this adapter.
        Fresco.initialize(activity);
    }

    @Override
    public int getCount() {
        return galleryList.size();
    }

    /**
     * Returns the entry itself; positions outside the list throw IndexOutOfBoundsException.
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



        // convertView is not reused: each call inflates a new cell and creates a new holder.
        convertView = inflater.inflate(R.layout.grid_single_final, null);

        ViewHolder holder = new ViewHolder();

        holder.image_title_txt = (TextView) convertView.findViewById(R.id.grid_text);

        // set gallery text typeface
        holder.image_title_txt.setTypeface(custom_font_bold);

        holder.GalleryFrame = (FrameLayout) convertView.findViewById(R.id.GalleryFrame);


        holder.image_preview_img = (ImageView) convertView.findViewById(R.id.grid_image);
        // For a display 720 px wide, the image gets 360 x 360.
        holder.image_preview_img.setLayoutParams(new LinearLayout.LayoutParams(totalwidth / 2, totalwidth / 2));
        convertView.setTag(holder);


        holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE
                + galleryList.get(position).getFile_name();

        // Example: folder name "Events/Day1" with parentFolder "Events/" splits into "" and
        // "Day1". split keeps the leading empty piece but drops trailing empty ones.
        holder.FirstItem = galleryList.get(position).getFolder_name();
        // parentFolder is quoted, so characters such as "." or "(" in a folder name are matched
        // literally. A null folder name throws here.
        holder.separated = holder.FirstItem.split(Pattern.quote(parentFolder));

        final ArrayList<String> Sequence2 = new ArrayList<String>();

        // The background drawable shows until Glide sets the loaded image, and wherever the image
        // is transparent.
        holder.image_preview_img.setBackgroundResource(R.drawable.gallery);


        holder.image_title_txt.setText(galleryList.get(position).getName());

        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk. crossFade animates from
        // the empty view to the image once it loads.
        Glide.with(activity)
                .load(holder.image_url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .crossFade()
                .into(holder.image_preview_img);


        return convertView;
    }


    /**
     * A new holder is built for each call; getView fills only part of these fields.
     */
    static class ViewHolder {
        String image_url;
        TextView image_title_txt;
        SimpleDraweeView sdvImage;
        ImageView image_preview_img;
        List<Gallery> galleryTempList;
        ArrayList<String> myList;
        String[] separated;
        String FirstItem;
        FrameLayout GalleryFrame;
    }


}
