/*
 * An RtlViewPager whose two touch handlers catch any Exception thrown by the superclass and report
 * the event as not handled instead of crashing.
 */
package com.bradator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyViewPager extends RtlViewPager {
	public Map<Integer, View> viewCache;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewCache = new LinkedHashMap<>();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// On failure, returning false leaves the gesture with the child views.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			return false;
		}
	}
}
