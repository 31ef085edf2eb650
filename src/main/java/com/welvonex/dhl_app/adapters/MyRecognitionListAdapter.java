/*
 * Shows a list of RcognitionFolder entries, each row holding the folder name and a remote image
 * fetched with Picasso. getView inflates download_list_row only when no recycled row is given, and
 * keeps the looked-up child views in a ViewHolder stored as the row's tag. On every bind it sets
 * the title, shows the progress bar and starts an image load whose callback hides the bar again.
 * The activity passed in supplies the inflater, the font assets and the Picasso context.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.apiConstant.ApiConstant;
import com.welvonex.dhl_app.data.RcognitionFolder;
import com.welvonex.dhl_app.utility.Constants;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MyRecognitionListAdapter extends BaseAdapter {

	private Activity activity;
	/**
	 * The caller's list is kept by reference, so edits to it appear only after the adapter is told
	 * the data changed.
	 */
	private List<RcognitionFolder> downloadList;

	Constants constant = new Constants();
	
	private LayoutInflater inflater;

	public MyRecognitionListAdapter(Activity activity , List<RcognitionFolder> downloadList) {
		this.activity = activity;
		this.downloadList = downloadList;
	}


	@Override
	public int getCount() {
		return downloadList.size();
	}

	@Override
	public Object getItem(int location) {
		return downloadList.get(location);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when items are inserted or removed.
		return position;
	}
	
	public RcognitionFolder getVideoFromList(int position){
		return downloadList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final ViewHolder holder ; 
		// The inflater is fetched on the first getView call and reused for every later row.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null convertView means no row can be recycled, so a new one is inflated and its views
		// looked up once; otherwise the holder saved in the tag is reused.
		if (convertView == null){
				 convertView = inflater.inflate(R.layout.download_list_row,
		                null);
				 holder = new ViewHolder();
				holder.grid_pdf_image = (ImageView) convertView.findViewById(R.id.grid_pdf_image);
				holder.imgEmpProg=(ProgressBar)convertView.findViewById(R.id.imgEmpProg);

				 holder.download_title_txt = (TextView) convertView.findViewById(R.id.download_title_txt);
				 // The font is read from assets once per newly inflated row, not for recycled
				 // rows.
				 Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
				 holder.download_title_txt.setTypeface(typeface);

				 convertView.setTag(holder);
			 }else{
			holder = (ViewHolder) convertView.getTag();
		}

		String downloadTitle = downloadList.get(position).getFolder_name();
		// The bar is shown again on each bind because a recycled row may still have it hidden from
		// its last load.
		holder.imgEmpProg.setVisibility(View.VISIBLE);
		holder.download_title_txt.setText(downloadList.get(position).getFolder_name());
        // For an image name of "a.png" this gives baseUrl followed by
        // "/uploads/pdf/marketing_programs/a.png".
        String url= ApiConstant.baseUrl +"/uploads/pdf/marketing_programs/"+ downloadList.get(position).getImage_name();
		Log.e("url",url);
		// The progress bar stays visible until the image has loaded or failed
		Picasso.with(activity)
				.load(url)
				.error(R.drawable.ic_launcher)
				.into(holder.grid_pdf_image, new Callback() {

					@Override
					public void onSuccess() {
						Log.d("TAG","onSuccess");
						holder.imgEmpProg.setVisibility(View.GONE);
					}

					@Override
					public void onError() {
						// On failure Picasso puts the ic_launcher drawable set by error() into the
						// view, and the bar is hidden just as on success.
						holder.imgEmpProg.setVisibility(View.GONE);
					}
				});

		return convertView;
	}
	/**
	 * Caches a row's child views so findViewById runs only when the row is first inflated.
	 */
	static class ViewHolder {
		 ImageView grid_pdf_image;
		 ProgressBar imgEmpProg;
		 TextView download_title_txt;
	}

}
