/*
 * The constructor sums, once, the vote counts of the options that belong to the given question.
 * Each bound row divides its option's count by that sum. The result sets the weight of a coloured
 * bar and the rounded percent label.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.PollOptionList;

import java.util.ArrayList;

/**
 * Shows the result of a poll: one row per option with a bar as wide as the option's share of all
 * votes cast on the question, and that share in percent.
 */
public class PollGraphAdapter extends RecyclerView.Adapter<PollGraphAdapter.ViewHolder> {

    /**
     * Bar colours repeat every five rows, so row 5 gets the first colour again.
     */
    private static final String[] colors = {"#D71635", "#FFCD0D", "#4D4D4D", "#E6E6E6", "#FFF6D1"};
    private Context context;
    private ArrayList<PollOptionList> optionList;
    /**
     * Sum of the counts for questionId; it stays zero when no option matches.
     */
    private float total = 0;

    public PollGraphAdapter(Context context, ArrayList<PollOptionList> optionList, String questionId) {
        this.context = context;
        this.optionList = optionList;
        // Only votes on this question count towards the whole, as in LivePollDetailActivity.
        for (PollOptionList option : optionList) {
            if (option.getLive_poll_id().equalsIgnoreCase(questionId)) {
                // Counts arrive as text; a count that isn't a number makes the constructor throw
                // NumberFormatException.
                total += Float.parseFloat(option.getTotal_user());
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.poll_graph_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PollOptionList option = optionList.get(position);
        // Counts of 3 and 1 give a total of 4, so 75 and 25; a zero total gives 0 and avoids
        // dividing by zero.
        float percent = total > 0 ? Float.parseFloat(option.getTotal_user()) * 100.0f / total : 0;
        holder.optionTxt.setText(option.getOption());
        // Rounding can keep the labels from adding up to 100: three options with 1 vote each show
        // 33% each.
        holder.percentTxt.setText(Math.round(percent) + "%");
        holder.bar.setBackgroundColor(Color.parseColor(colors[position % colors.length]));
        // A width of 0 with the percent as weight lets the row's LinearLayout size the bar from
        // that weight.
        holder.bar.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percent));
    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    /**
     * Finds the three views once per row view, so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView optionTxt, percentTxt;
        View bar;

        ViewHolder(View itemView) {
            super(itemView);
            optionTxt = (TextView) itemView.findViewById(R.id.poll_option_txt);
            percentTxt = (TextView) itemView.findViewById(R.id.poll_percent_txt);
            bar = itemView.findViewById(R.id.poll_bar);
        }
    }
}
