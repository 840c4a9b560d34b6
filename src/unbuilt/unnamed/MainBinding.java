/*
 * Inflates the main screen layout and binds its bottom navigation, three search views, toolbar and
 * view pager into final fields. Both inflate overloads end in bind, which resolves each child
 * under the root and throws naming the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import com.bradator.view.MyViewPager;

public final class MainBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout contentLayout;

    public final BottomNavigationView bottomNav;

    public final MaterialSearchView searchView;

    public final MaterialSearchView searchViewAlt;

    public final MaterialSearchView searchViewExtra;

    public final Toolbar toolbar;

    public final MyViewPager viewPager;

    private MainBinding(LinearLayout rootLayout, LinearLayout contentLayout, BottomNavigationView bottomNav, MaterialSearchView searchView, MaterialSearchView searchViewAlt, MaterialSearchView searchViewExtra, Toolbar toolbar, MyViewPager viewPager) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bottomNav = bottomNav;
        this.searchView = searchView;
        this.searchViewAlt = searchViewAlt;
        this.searchViewExtra = searchViewExtra;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    /**
     * The view is inflated with attachToRoot false so parent contributes layout parameters.
     * Passing z true also adds the view to parent, which must then be non-null.
     */
    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean z) {
        View inflate = inflater.inflate(LayoutIds.main, parent, false);
        if (z) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Produces a detached root with no parent-derived layout parameters.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than the missing-view error.
        LinearLayout linearLayout = (LinearLayout) view;
        // i is overwritten before each lookup, so when a view is absent, i still holds that view's
        // ID for the message. For example, if searchViewAlt is missing, the message names
        // searchViewAlt's resource and the later views are never looked up.
        int i = ViewIds.bottomNav;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(view, i);
        if (bottomNavigationView != null) {
            i = ViewIds.searchView;
            MaterialSearchView materialSearchView = (MaterialSearchView) ViewBindings.findChildViewById(view, i);
            if (materialSearchView != null) {
                i = ViewIds.searchViewAlt;
                MaterialSearchView materialSearchView2 = (MaterialSearchView) ViewBindings.findChildViewById(view, i);
                if (materialSearchView2 != null) {
                    i = ViewIds.searchViewExtra;
                    MaterialSearchView materialSearchView3 = (MaterialSearchView) ViewBindings.findChildViewById(view, i);
                    if (materialSearchView3 != null) {
                        i = ViewIds.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                        if (toolbar != null) {
                            i = ViewIds.viewPager;
                            MyViewPager myViewPager = (MyViewPager) ViewBindings.findChildViewById(view, i);
                            if (myViewPager != null) {
                                // The same root view is passed twice, so rootLayout and
                                // contentLayout always refer to one LinearLayout.
                                return new MainBinding(linearLayout, linearLayout, bottomNavigationView, materialSearchView, materialSearchView2, materialSearchView3, toolbar, myViewPager);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException if the ID has no resource name, so
        // that exception would replace this message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
