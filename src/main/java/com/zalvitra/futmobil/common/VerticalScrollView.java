package com.zalvitra.futmobil.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView que solo toma un arrastre para si cuando es mas vertical que horizontal, de modo que
 * el pager que contiene aun puede deslizarse.
 */
public class VerticalScrollView extends ScrollView {

	private float xDistance, yDistance, lastX, lastY;

	public VerticalScrollView(Context context) {
		super(context);
	}

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Both totals restart with each new touch.
			xDistance = yDistance = 0f;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Absolute steps add up, so moving right 10 then left 10 gives xDistance 20.
			xDistance += Math.abs(ev.getX() - lastX);
			yDistance += Math.abs(ev.getY() - lastY);
			lastX = ev.getX();
			lastY = ev.getY();
			// A mostly horizontal drag is left to the child
			if (xDistance > yDistance) {
				return false;
			}
			break;
		}
		// Otherwise ScrollView decides, taking the drag once it scrolls vertically.
		return super.onInterceptTouchEvent(ev);
	}
}
