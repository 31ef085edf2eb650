/*
 * Shows a list of Gallery entries in mytravel_new_row rows, with each entry's name as the row
 * title. Rows are recycled through a ViewHolder kept in the view's tag, and the title font is
 * applied only when a row is first inflated. Each bind also builds the entry's image address from
 * Constants fields and its file name and stores it in the holder.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Gallery;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class MyTravelAdapter extends BaseAdapter {

	Activity activity ;
	/**
	 * The list is held by reference; getCount and getView read it on every call.
	 */
	List<Gallery> galleryList;
	private LayoutInflater inflater;

	Constants constant = new Constants();

	private Context mContext;

	public MyTravelAdapter(Activity activity, List<Gallery> galleryList) {
		this.activity = activity;
		this.galleryList = galleryList;
	}

	@Override
	public int getCount() {
		return galleryList.size();
	}

	/**
	 * Typed access by position, since getItem gives no item.
	 */
	public Gallery getImageFromList(int position) {
		return galleryList.get(position);
	}

	@Override
	public Object getItem(int arg0) {
		// Every position yields null here, and getItemId yields 0 for all rows.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder ;
		// The inflater is fetched once on first use and reused afterwards.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null){
			convertView = inflater.inflate(R.layout.mytravel_new_row,
					null);
			holder = new ViewHolder();

			WindowManager window =(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
			Display display = window.getDefaultDisplay();

			int width = display.getWidth();
			int height = width/2;

			Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
			// The title and preview views are found under the row layout's video_title_txt and
			// video_preview_img ids.
			holder.image_title_txt = (TextView) convertView.findViewById(R.id.video_title_txt);
			holder.image_title_txt.setTypeface(typeface);
			holder.image_preview_img = (ImageView) convertView.findViewById(R.id.video_preview_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.image_title_txt.setText(galleryList.get(position).getName());
		// Rebuilt on every bind so a recycled holder carries the address of the item it now shows,
		// e.g. WEBSERVICE_URL + GALLERY_IMAGE + "p.jpg".
		holder.image_url = constant.WEBSERVICE_URL + constant.GALLERY_IMAGE+galleryList.get(position).getFile_name();
		return convertView;
	}
	/**
	 * Holds a row's views and its current image address between binds.
	 */
	static class ViewHolder {
		 ImageView image_preview_img;
		 TextView image_title_txt;
		 String image_url;


	}
}
