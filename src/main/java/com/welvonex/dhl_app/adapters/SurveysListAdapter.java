/*
 * Shows a ListView of surveys with one title per row, using a view holder kept in each row's tag
 * so recycled rows skip the view lookup and font setup. The list field is named videoList but
 * holds Survey records, which getSurveyFromList returns for a tapped position.
 */
package com.welvonex.dhl_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Survey;
import com.welvonex.dhl_app.utility.Constants;

import java.util.List;

public class SurveysListAdapter extends BaseAdapter {
    Constants constant = new Constants();
    private Activity activity;
    private LayoutInflater inflater;
    private List<Survey> videoList;

    public SurveysListAdapter(Activity activity, List<Survey> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public Object getItem(int location) {
        return videoList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView survey_title_txt;
        ImageView video_preview_img;

    }

    public Survey getSurveyFromList(int position) {
        return videoList.get(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // The inflater is looked up once from the activity and reused for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.test_survey, null);
            holder = new ViewHolder();



            holder.survey_title_txt = (TextView) convertView
                    .findViewById(R.id.survey_title_txt);


            // The font is applied only when the row is created; reused rows keep it.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FuturaStd-Medium.ttf");
            holder.survey_title_txt.setTypeface(typeface);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // The title is set on every call because a reused row still shows the survey it was last
        // bound to.
        holder.survey_title_txt.setText(videoList.get(position).getSurvey_name());





        return convertView;
    }

}
