/*
 * Measures an image view so its box keeps the drawable's width-to-height ratio, fixing one side
 * from the measure spec and deriving the other.
 */
package com.welvonex.dhl_app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaledImageView extends ImageView {

	public ScaledImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable localDrawable = getDrawable();
		if (localDrawable != null) {
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthSize;
			int heightSize;

			// A 200x100 drawable at exact height 50 gets width ceil(50*200/100) = 100; otherwise
			// width 300 gives height 150.
			if (heightMode == MeasureSpec.EXACTLY) { // if defined height
				heightSize = MeasureSpec.getSize(heightMeasureSpec);
				widthSize = (int) Math.ceil(((float) heightSize * (float) localDrawable
						.getIntrinsicWidth())
						/ (float) localDrawable
								.getIntrinsicHeight());
			} else {
				widthSize = MeasureSpec.getSize(widthMeasureSpec);
				heightSize = (int) Math.ceil(((float) widthSize * (float) localDrawable
						.getIntrinsicHeight())
						/ (float) localDrawable
								.getIntrinsicWidth());
			}
			setMeasuredDimension(widthSize, heightSize);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
