/*
 * A pager adapter that shows one gallery image per page. instantiateItem inflates the page layout
 * and builds the image URL from the service constants and the entry's file name. It loads the
 * image with Picasso over a grey placeholder and fills the name and folder captions unless they
 * are the text "null". Then it adds the page to the container. destroyItem removes it again.
 * isViewFromObject and destroyItem cast the page object to LinearLayout, so the layout's root must
 * be a LinearLayout.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomPagerAdapterGallery extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<Gallery> sponserDBList;
    Constants constant;
    String image_url;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;

    public CustomPagerAdapterGallery(Context context, List<Gallery> sponserDBList1) {
        mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sponserDBList = sponserDBList1;

    }

    @Override
    public int getCount() {
        return sponserDBList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough; another root type throws ClassCastException here.
        return view == ((LinearLayout) object);


    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false, so the page is added to the container explicitly before it is
        // returned.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item_gallery, container, false);
        // A new Constants object is created for every page.
        constant = new Constants();
        final ViewHolder holder1 = new ViewHolder();

        image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE + sponserDBList.get(position).getFile_name();
        Log.e("url", image_url);

        TextView textView_name = (TextView) itemView.findViewById(R.id.gallery_image_name);
        TextView folder_name = (TextView) itemView.findViewById(R.id.folder_image_name);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);


        Picasso.with(mContext)
                .load(image_url)
                .placeholder(R.color.gray)
                .into(imageView);


        // Name and folder name must be non-null, because equalsIgnoreCase is called on them. A
        // value of "null" in any case leaves that caption as the layout defines it.
        if (!sponserDBList.get(position).getName().equalsIgnoreCase("null"))
            textView_name.setText(sponserDBList.get(position).getName());
        if (!sponserDBList.get(position).getFolder_name().equalsIgnoreCase("null"))
            folder_name.setText(sponserDBList.get(position).getFolder_name());


        container.addView(itemView);

        return itemView;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page that instantiateItem added, so pages leaving the pager's range are
        // released.
        container.removeView((LinearLayout) object);
    }

    /**
     * CustomeswipeAdapter also creates instances of this nested class.
     */
    static class ViewHolder {
        ImageView imgarrowleft, imgarrowright;

    }
}
