/*
 * A pager adapter that pages through content items. The image path segment is chosen by the flag
 * given at construction: "operation" or "customerservice", in any letter case. instantiateItem
 * inflates the same page layout as the gallery pager and loads the image with Picasso over a grey
 * placeholder. It hides the name caption and shows the content name in the folder caption unless
 * that name is the text "null". The page is added to the container, and destroyItem removes it.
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
import com.welvonex.dhl_app.database.DBHelper;
import com.welvonex.dhl_app.pojo.Gallery_content_list;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CustomeswipeAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    private List<Gallery_content_list> sponserDBList;
    Constants constant;
    String image_url,flag;
    private DBHelper welvonexDB;
    private SQLiteDatabase db;

    /**
     * flag must be non-null, since instantiateItem calls equalsIgnoreCase on it for every page.
     */
    public CustomeswipeAdapter(Context context, List<Gallery_content_list> sponserDBList1, String flag) {
        mContext = context;
        this.flag = flag;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sponserDBList = sponserDBList1;

    }

    @Override
    public int getCount() {
        return sponserDBList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view is its own key, and the layout root must be a LinearLayout for this cast
        // to succeed.
        return view == ((LinearLayout) object);


    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item_gallery, container, false);
        constant = new Constants();
        final CustomPagerAdapterGallery.ViewHolder holder1 = new CustomPagerAdapterGallery.ViewHolder();

        // Example: flag "Operation" takes the first branch and builds base URL + operation image
        // path + the content image name. With any other flag, image_url keeps the value the
        // previous page left in the field.
        if(flag.equalsIgnoreCase("operation")){
            image_url = constant.WEBSERVICE_URL + constant.OPERATION_IMAGE + sponserDBList.get(position).getContent_img();
        }else if(flag.equalsIgnoreCase("customerservice")){
            image_url = constant.WEBSERVICE_URL + constant.CUSTOMER_SERVICE_IMAGE + sponserDBList.get(position).getContent_img();
        }

        Log.e("url", image_url);

        TextView textView_name = (TextView) itemView.findViewById(R.id.gallery_image_name);
        TextView folder_name = (TextView) itemView.findViewById(R.id.folder_image_name);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);


        // The name caption is hidden, so the text set into it below is never shown.
        textView_name.setVisibility(View.GONE);


        Picasso.with(mContext)
                .load(image_url)
                .placeholder(R.color.gray)
                .into(imageView);

        // getContent_img() must be non-null here, because equalsIgnoreCase is called on it.
        if (!sponserDBList.get(position).getContent_img().equalsIgnoreCase("null"))
            textView_name.setText(sponserDBList.get(position).getContent_img());

        // The content name fills the visible caption unless it is the text "null" in any case; a
        // null content name throws.
        if (!sponserDBList.get(position).getContent_name().equalsIgnoreCase("null"))
            folder_name.setText(sponserDBList.get(position).getContent_name());


        // The page is attached here because the inflate call did not attach it.
        container.addView(itemView);

        return itemView;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    static class ViewHolder {
        ImageView imgarrowleft, imgarrowright;

    }
}
