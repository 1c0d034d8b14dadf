/*
 * ListView that measures to the full height of its content, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.talsavex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListview extends ListView {
	public NoScrollListview(Context context) {
		super(context);
	}
	public NoScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size must fit in the 30 bits below the mode bits. Integer.MAX_VALUE >> 2 is
		// 536870911, which with AT_MOST allows any content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}//end NoScrollListview  class
