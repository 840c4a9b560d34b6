// Stand-in for RtlViewPager (com.duolingo.open:rtl-viewpager:1.0.3), which the registry does not serve: only the
// members this app calls.
package com.duolingo.open.rtlviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager. Unlike the library it does not reverse the page order in right-to-left layouts. */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
