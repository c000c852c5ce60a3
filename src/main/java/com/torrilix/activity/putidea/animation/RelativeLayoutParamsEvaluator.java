/*
 * Interpolates RelativeLayout margins for a property animator: each margin moves linearly from
 * start to end by fraction, and other fields come from the start params.
 */
package com.torrilix.activity.putidea.animation;

import android.animation.TypeEvaluator;
import android.widget.RelativeLayout.LayoutParams;

public class RelativeLayoutParamsEvaluator implements TypeEvaluator<LayoutParams>{

	@Override
	public LayoutParams evaluate(float fraction, LayoutParams startValue,
			LayoutParams endValue) {
		LayoutParams params = new LayoutParams(startValue);
		// For start 10, end 50, fraction 0.25: 10 + 40 * 0.25 = 20; the int cast truncates toward
		// zero.
		params.leftMargin = (int) (params.leftMargin + (endValue.leftMargin - startValue.leftMargin) * fraction);
		params.rightMargin = (int) (params.rightMargin + (endValue.rightMargin - startValue.rightMargin) * fraction);
		params.topMargin = (int) (params.topMargin + (endValue.topMargin - startValue.topMargin) * fraction);
		params.bottomMargin = (int) (params.bottomMargin + (endValue.bottomMargin - startValue.bottomMargin) * fraction);
		return params;
	}


}
