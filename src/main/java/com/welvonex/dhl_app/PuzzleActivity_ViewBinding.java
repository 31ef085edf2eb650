/*
 * Binds a puzzle screen's views to fields of PuzzleActivity and routes touches on its twelve part
 * images to that activity's onTouch method. The constructor looks up each required view by id
 * inside a root view, stores it on the target, and for every part image also keeps the view
 * locally and installs a touch listener that forwards to target.onTouch. The target reference is
 * shared state: unbind uses it to null every bound field and detach all twelve listeners, and
 * clears it so a second unbind fails. Binding must run once, on the UI thread, after the
 * activity's content view exists.
 */
package com.welvonex.dhl_app;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implements Unbinder so the owning activity can release all bindings through one unbind call.
 */
public class PuzzleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind nulls it and uses null as the sign that
     * bindings are already cleared.
     */
    private PuzzleActivity target;
    /**
     * Each ivPartNView keeps the same view that is stored in target.ivPartN, so unbind can still
     * detach its touch listener after the target's fields are nulled.
     */
    private View ivPart1View;
    private View ivPart2View;
    private View ivPart3View;
    private View ivPart4View;
    private View ivPart5View;
    private View ivPart6View;
    private View ivPart7View;
    private View ivPart8View;
    private View ivPart9View;
    private View ivPart10View;
    private View ivPart11View;
    private View ivPart12View;

    @UiThread
    public PuzzleActivity_ViewBinding(PuzzleActivity target) {
        // Searches the activity's whole window, via its decor view, as the root, so the content
        // view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The lint suppression covers touch listeners that never call performClick; touches go
     * straight to the target's handler.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PuzzleActivity_ViewBinding(final PuzzleActivity target, View source) {
        this.target = target;
        View view;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so a layout missing any bound view fails here and not later.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.ivOriginalImage = Utils.findRequiredViewAsType(source, R.id.iv_original_image, "field 'ivOriginalImage'", ImageView.class);
        // The description string appears only in the error raised when the view is missing;
        // findRequiredView and castView are split so the same view can fill a field and also get a
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_part_1, "field 'ivPart1' and method 'onTouch'");
        target.ivPart1 = Utils.castView(view, R.id.iv_part_1, "field 'ivPart1'", ImageView.class);
        ivPart1View = view;
        // The listener returns whatever target.onTouch returns, so that method alone decides
        // whether the touch is consumed; returning true keeps the rest of the gesture coming to
        // it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_2, "field 'ivPart2' and method 'onTouch'");
        target.ivPart2 = Utils.castView(view, R.id.iv_part_2, "field 'ivPart2'", ImageView.class);
        ivPart2View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_3, "field 'ivPart3' and method 'onTouch'");
        target.ivPart3 = Utils.castView(view, R.id.iv_part_3, "field 'ivPart3'", ImageView.class);
        ivPart3View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_4, "field 'ivPart4' and method 'onTouch'");
        target.ivPart4 = Utils.castView(view, R.id.iv_part_4, "field 'ivPart4'", ImageView.class);
        ivPart4View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_5, "field 'ivPart5' and method 'onTouch'");
        target.ivPart5 = Utils.castView(view, R.id.iv_part_5, "field 'ivPart5'", ImageView.class);
        ivPart5View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_6, "field 'ivPart6' and method 'onTouch'");
        target.ivPart6 = Utils.castView(view, R.id.iv_part_6, "field 'ivPart6'", ImageView.class);
        ivPart6View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_7, "field 'ivPart7' and method 'onTouch'");
        target.ivPart7 = Utils.castView(view, R.id.iv_part_7, "field 'ivPart7'", ImageView.class);
        ivPart7View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_8, "field 'ivPart8' and method 'onTouch'");
        target.ivPart8 = Utils.castView(view, R.id.iv_part_8, "field 'ivPart8'", ImageView.class);
        ivPart8View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_9, "field 'ivPart9' and method 'onTouch'");
        target.ivPart9 = Utils.castView(view, R.id.iv_part_9, "field 'ivPart9'", ImageView.class);
        ivPart9View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_10, "field 'ivPart10' and method 'onTouch'");
        target.ivPart10 = Utils.castView(view, R.id.iv_part_10, "field 'ivPart10'", ImageView.class);
        ivPart10View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_11, "field 'ivPart11' and method 'onTouch'");
        target.ivPart11 = Utils.castView(view, R.id.iv_part_11, "field 'ivPart11'", ImageView.class);
        ivPart11View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_part_12, "field 'ivPart12' and method 'onTouch'");
        target.ivPart12 = Utils.castView(view, R.id.iv_part_12, "field 'ivPart12'", ImageView.class);
        ivPart12View = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        // The result image and timer are bound only as fields and get no listener, so unbind only
        // nulls them.
        target.ivResultImage = Utils.findRequiredViewAsType(source, R.id.iv_puzzle_result_image, "field 'ivResultImage'", ImageView.class);
        target.timerValue = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'timerValue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PuzzleActivity target = this.target;
        // Calling unbind twice throws here, because the first call already set this.target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so an exception later in unbind still leaves
        // the binding marked as cleared.
        this.target = null;

        // Nulling the activity's fields drops its references to views of a layout that is being
        // released.
        target.rlRoot = null;
        target.ivOriginalImage = null;
        target.ivPart1 = null;
        target.ivPart2 = null;
        target.ivPart3 = null;
        target.ivPart4 = null;
        target.ivPart5 = null;
        target.ivPart6 = null;
        target.ivPart7 = null;
        target.ivPart8 = null;
        target.ivPart9 = null;
        target.ivPart10 = null;
        target.ivPart11 = null;
        target.ivPart12 = null;
        target.ivResultImage = null;
        target.timerValue = null;

        // Removing each listener breaks the link from the view to the anonymous listener, which
        // holds the target; the local view reference is then dropped as well.
        ivPart1View.setOnTouchListener(null);
        ivPart1View = null;
        ivPart2View.setOnTouchListener(null);
        ivPart2View = null;
        ivPart3View.setOnTouchListener(null);
        ivPart3View = null;
        ivPart4View.setOnTouchListener(null);
        ivPart4View = null;
        ivPart5View.setOnTouchListener(null);
        ivPart5View = null;
        ivPart6View.setOnTouchListener(null);
        ivPart6View = null;
        ivPart7View.setOnTouchListener(null);
        ivPart7View = null;
        ivPart8View.setOnTouchListener(null);
        ivPart8View = null;
        ivPart9View.setOnTouchListener(null);
        ivPart9View = null;
        ivPart10View.setOnTouchListener(null);
        ivPart10View = null;
        ivPart11View.setOnTouchListener(null);
        ivPart11View = null;
        ivPart12View.setOnTouchListener(null);
        ivPart12View = null;
    }
}
