/*
 * Feeds a RecyclerView with Leader entries, showing each entry's name and solved time in the
 * view_holder_leader layout. RecyclerView creates holders through onCreateViewHolder and fills
 * them in onBindViewHolder. The list is kept by reference, and its size sets the item count.
 */
package com.welvonex.dhl_app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvonex.dhl_app.R;
import com.welvonex.dhl_app.data.Leader;
import com.welvonex.dhl_app.utility.LeaderViewHolder;

import java.util.List;

public class LeaderAdapter extends RecyclerView.Adapter<LeaderViewHolder> {

	private List<Leader> leaders;
	Context context;
	public LeaderAdapter(List<Leader> items,Context context) {
		this.leaders = items;
		this.context=context;
	}

	@Override
	public LeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_holder_leader, viewGroup, false);
		return new LeaderViewHolder(view);
	}

	@Override
	public void onBindViewHolder(LeaderViewHolder viewHolder, int i) {
		// A typeface is created from assets on every bind and applied to both text views,
		// including holders that already have it.
		Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaStd-Medium.ttf");

		viewHolder. tvName.setTypeface(customFont);
		viewHolder. tvScore.setTypeface(customFont);
		Leader leader = leaders.get(i);
		viewHolder.tvName.setText(leader.getName());
		// The solved time is shown with " Seconds" appended; a value of 42 is displayed as "42
		// Seconds".
		viewHolder.tvScore.setText(leader.getSolvedTime()+" Seconds");
	}

	@Override
	public int getItemCount() {
		return leaders.size();
	}
}
