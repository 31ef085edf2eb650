/*
 * Backs a ViewPager with one page per image name in the given list. Each page inflates pager_item,
 * and Glide loads WEBSERVICE_URL + GALLERY_IMAGE + the name into the page's ImageView. Pages are
 * added to the container in instantiateItem and removed in destroyItem. The returned page view is
 * itself the key the pager uses to match views to pages. The left and right areas of each page get
 * click listeners bound to that page's position.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * This field and imagewebview are shared by every page and are overwritten on each
     * instantiateItem call. Each call uses them before returning, and Glide is handed the view
     * from that call.
     */
    String image_final_url;
    ImageView imagewebview;
    ArrayList<String> imagearraylist;
    Constants constant = new Constants();

    /**
     * The list is stored unchecked. Its elements are expected to be image names that are appended
     * to the gallery URL.
     */
    public GalleryPagerAdapter(Context context, ArrayList Image_arraylist) {
        mContext = context;
        this.imagearraylist = Image_arraylist;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imagearraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page's root view is returned as the key, so identity comparison is enough. The cast
        // expects the pager_item root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without attaching it, so that it can be added explicitly below
        // after its image load is set up.
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        // For a name "p1.jpg" at this position the URL is WEBSERVICE_URL + GALLERY_IMAGE +
        // "p1.jpg".
        image_final_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE + imagearraylist.get(position);
        imagewebview = (ImageView) itemView.findViewById(R.id.imageView);

        LinearLayout leftSwipe = (LinearLayout) itemView.findViewById(R.id.layoutleft);
        LinearLayout rightSwipe = (LinearLayout) itemView.findViewById(R.id.layoutright);

        leftSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    }
                }

            }
        });

        rightSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position < imagearraylist.size()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    }
                }

            }
        });


        // Glide is tied to mContext's lifecycle and fills the ImageView once the image arrives.
        Glide.with(mContext).load(image_final_url).into(imagewebview);

        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This removes the same root view that instantiateItem added and returned, so the cast
        // again relies on that root being a LinearLayout.
        container.removeView((LinearLayout) object);
    }

}
