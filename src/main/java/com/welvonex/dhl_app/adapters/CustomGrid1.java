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
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.utility.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class CustomGrid1, a grid of folder names.
 */
public class CustomGrid1 extends BaseAdapter {

	/** The list of folder names. */
	List<String> galleryList;

	/** The inflater. */
	private LayoutInflater inflater;

	/** The m context. */
	private Context mContext;

	/** The constant. */
	Constants constant = new Constants();

	/** first folder name. */
	String firstFolderName = " ";

	/** The sequence list. */
	public static ArrayList<String> Sequence = new ArrayList<String>();

	/** The folder flag. */
	String folderFlag = "0";

	/** The activity. */
	Activity activity;

	/**
	 * Instantiates a new custom grid.
	 *
	 * @param activity the activity
	 * @param galleryList the list of folder names
	 */
	public CustomGrid1(Activity activity, List<String> galleryList) {
		this.activity = activity;
		this.galleryList = galleryList;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getCount()
	 */
	@Override
	public int getCount() // to calculate no of cell to be shown in grid
	{
		return galleryList.size();
	}

	/**
	 * Gets the image from list.
	 *
	 * @param index the index
	 * @return the image from list
	 */
	public String getImageFromList(int index)
	{
		return galleryList.get(index);
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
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
			int deviceWidth = display.getWidth();


			Typeface tf = Typeface.createFromAsset(activity.getAssets(),
					"fonts/FuturaStd-Medium.ttf");

			holder.image_title_txt =  (TextView)convertView.findViewById(R.id.grid_text);


			holder.image_title_txt.setTypeface(tf);
			holder.GalleryFrame = (FrameLayout)convertView.findViewById(R.id.GalleryFrame);
			holder.image_preview_img =  (ImageView) convertView.findViewById(R.id.grid_image);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}


		holder.image_title_txt.setText(galleryList.get(position));
		holder.image_preview_img.setBackgroundResource(R.drawable.folder);

		return convertView;
	}

	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder {


		/** The image_title_txt. */
		TextView image_title_txt;

		/** The image_preview_img. */
		ImageView image_preview_img;

		/** The image_url. */
		String image_url;

		/** The gallery frame. */
		FrameLayout GalleryFrame;

	}

}
