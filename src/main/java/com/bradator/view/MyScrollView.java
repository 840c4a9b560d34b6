/*
 * A ScrollView whose scrolling can be switched off through setScrollable; the flag starts true and
 * is checked on each touch event.
 */
package com.bradator.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MyScrollView extends ScrollView {
  public Map<Integer, View> viewCache;
  private boolean scrollable = true;
  
  public MyScrollView(Context context, AttributeSet attrs) {
      super(context, attrs);
      viewCache = new LinkedHashMap<>();
  }
  
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
      // Returning false while disabled leaves touches with the child views.
      return !scrollable ? false : super.onInterceptTouchEvent(ev);
  }
      
  /**
   * Action 0 is ACTION_DOWN; declining it drops the rest of that gesture, while other actions
   * still reach the superclass.
   */
  @Override
  public boolean onTouchEvent(MotionEvent ev) {
      // A new touch is ignored while scrolling is disabled
      return ev.getAction() == 0 ? scrollable && super.onTouchEvent(ev) : super.onTouchEvent(ev);
  }
  
	public final void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

  public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      viewCache = new LinkedHashMap<>();
  }
}
