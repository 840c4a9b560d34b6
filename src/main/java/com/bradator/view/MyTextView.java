/*
 * A TextView that adds only a public map, built fresh in each constructor, and a three-int setter.
 */
package com.bradator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyTextView extends TextView {
	/**
	 * Set to a LinkedHashMap, so iteration follows insertion order.
	 */
	public Map<Integer, View> viewCache;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewCache = new LinkedHashMap<>();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		viewCache = new LinkedHashMap<>();
	}

	// Does nothing
	public final void setValues(int first, int second, int third) {}
}
