/*
 * Fills and clears the three view fields of a LeaderViewHolder. The constructor looks up each view
 * by id in the row, and unbind nulls them so the holder stops referencing its views.
 */
package com.welvonex.dhl_app.utility;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvonex.dhl_app.R;

public class LeaderViewHolder_ViewBinding implements Unbinder {
    private LeaderViewHolder target;

    @UiThread
    public LeaderViewHolder_ViewBinding(LeaderViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, so a layout change fails when the row is bound.
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderViewHolder target = this.target;
        // A second unbind call throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llContainer = null;
        target.tvName = null;
        target.tvScore = null;
    }
}
