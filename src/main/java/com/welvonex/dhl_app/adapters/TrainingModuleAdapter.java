/*
 * Shows training module names in a ListView, one title per row in the Futura font. Rows use the
 * view-holder pattern: a holder with the title view is stored in each new row's tag and read back
 * when the ListView passes in a recycled row.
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
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.TrainingList;

import java.util.List;

public class TrainingModuleAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<TrainingList> trainingList;

    public TrainingModuleAdapter(Activity activity, List<TrainingList> trainingList) {
        this.activity = activity;
        this.trainingList = trainingList;
    }

    @Override
    public int getCount() {
        return trainingList.size();
    }

    @Override
    public Object getItem(int location) {
        return trainingList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Holds the title view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView txt_title;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inflater is fetched from the activity on first use and kept afterwards.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        TrainingModuleAdapter.ViewHolder holder;
        if (convertView == null) {
            // A new row is built only when no recycled row is given, and the font is loaded and
            // applied only then.
            convertView = inflater.inflate(R.layout.training_module_item, null);
            holder = new TrainingModuleAdapter.ViewHolder();

            WindowManager windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            int width = display.getWidth();


            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");


            holder.txt_title = (TextView) convertView
                    .findViewById(R.id.txt_title);
            holder.txt_title.setTypeface(typeface);


            convertView.setTag(holder);

        } else {
            holder = (TrainingModuleAdapter.ViewHolder) convertView.getTag();
        }


        // The title is overwritten on each bind because recycled rows keep their previous text.
        holder.txt_title.setText(trainingList.get(position).getName());

        return convertView;
    }

}
