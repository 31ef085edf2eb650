/*
 * RecyclerView row holder for a leaderboard entry, with a container, a name label and a score
 * label. ButterKnife fills the three fields when it is constructed.
 */
package com.welvonex.dhl_app.utility;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvonex.dhl_app.R;

public class LeaderViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ll_container)
    public LinearLayout llContainer;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_score)
    public TextView tvScore;

    public LeaderViewHolder(View itemView) {
        super(itemView);
        // Binding here means the fields are set before any adapter code reads them.
        ButterKnife.bind(this, itemView);
    }
}
