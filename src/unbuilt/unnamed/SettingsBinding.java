/*
 * Holds typed references to the views of the settings layout, including a toolbar, and implements
 * mz5, whose getRoot it overrides. inflate inflates LayoutIds.settings without attaching it,
 * optionally adds it to a parent and hands the view to bind; the one-argument form does the same
 * with no parent. bind fetches each required child in a fixed order through nz5 and casts it to
 * the field's type. At the first null it leaves a labeled block to throw a NullPointerException
 * naming that id. A successful bind passes the root LinearLayout in as both rootView and
 * bodyContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.materialswitch.MaterialSwitch;

public final class SettingsBinding implements mz5 {

    /**
     * Returned by getRoot. When built by bind it is the same LinearLayout as bodyContainer.
     */
    private final LinearLayout rootView;
    /**
     * Labels, switches, rows and icons are final and set once in the constructor. bind hands them
     * over only after every lookup has returned non-null.
     */
    public final TextView firstLabel, secondLabel, thirdLabel, fourthLabel;
    public final TextView fifthLabel, sixthLabel, seventhLabel, eighthLabel;
    public final TextView ninthLabel, tenthLabel, eleventhLabel, twelfthLabel;
    public final TextView thirteenthLabel, fourteenthLabel;

    /**
     * Each switch's element must be a MaterialSwitch or subclass, or the cast in bind throws
     * ClassCastException.
     */
    public final MaterialSwitch firstSwitch, secondSwitch, thirdSwitch, fourthSwitch;
    public final MaterialSwitch fifthSwitch, sixthSwitch, seventhSwitch, eighthSwitch;
    public final MaterialSwitch ninthSwitch;

    public final RelativeLayout firstRow, secondRow, thirdRow, fourthRow;
    public final RelativeLayout fifthRow, sixthRow, seventhRow, eighthRow;
    public final RelativeLayout ninthRow, tenthRow, eleventhRow, twelfthRow;
    public final RelativeLayout thirteenthRow, fourteenthRow, fifteenthRow;
    public final RelativeLayout sixteenthRow, seventeenthRow, eighteenthRow;
    public final RelativeLayout nineteenthRow, twentiethRow, twentyFirstRow;

    /**
     * Not searched by id; bind fills it with the root view cast to LinearLayout.
     */
    public final LinearLayout bodyContainer;
    public final ImageView firstIcon, secondIcon;
    /**
     * Searched between firstIcon and eighteenthRow. The element must be an AndroidX AppCompat
     * Toolbar or subclass, or the cast in bind throws ClassCastException.
     */
    public final Toolbar toolbar;

    /**
     * Kept as a plain View, so its lookup has no cast and any widget class with that id passes.
     */
    public final View separator;

    /**
     * Parameters follow bind's lookup order, not the field declaration order. Many neighbours
     * share a type, so swapping two of them compiles but binds the wrong views. No null checks
     * happen here; only bind supplies the values.
     */
    private SettingsBinding(
            LinearLayout rootView,
            RelativeLayout firstRow,
            TextView firstLabel,
            LinearLayout bodyContainer,
            RelativeLayout secondRow,
            MaterialSwitch firstSwitch,
            RelativeLayout thirdRow,
            TextView secondLabel,
            TextView thirdLabel,
            TextView fourthLabel,
            TextView fifthLabel,
            RelativeLayout fourthRow,
            TextView sixthLabel,
            RelativeLayout fifthRow,
            TextView seventhLabel,
            RelativeLayout sixthRow,
            RelativeLayout seventhRow,
            View separator,
            MaterialSwitch secondSwitch,
            TextView eighthLabel,
            TextView ninthLabel,
            RelativeLayout eighthRow,
            RelativeLayout ninthRow,
            TextView tenthLabel,
            TextView eleventhLabel,
            RelativeLayout tenthRow,
            MaterialSwitch thirdSwitch,
            RelativeLayout eleventhRow,
            MaterialSwitch fourthSwitch,
            RelativeLayout twelfthRow,
            MaterialSwitch fifthSwitch,
            TextView twelfthLabel,
            RelativeLayout thirteenthRow,
            MaterialSwitch sixthSwitch,
            RelativeLayout fourteenthRow,
            RelativeLayout fifteenthRow,
            MaterialSwitch seventhSwitch,
            RelativeLayout sixteenthRow,
            RelativeLayout seventeenthRow,
            ImageView firstIcon,
            Toolbar toolbar,
            RelativeLayout eighteenthRow,
            TextView thirteenthLabel,
            RelativeLayout nineteenthRow,
            TextView fourteenthLabel,
            RelativeLayout twentiethRow,
            MaterialSwitch eighthSwitch,
            RelativeLayout twentyFirstRow,
            MaterialSwitch ninthSwitch,
            ImageView secondIcon
    ) {
        // bind passes the root into both this slot and bodyContainer, so the two fields refer to
        // one object.
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.firstLabel = firstLabel;
        this.bodyContainer = bodyContainer;

        this.secondRow = secondRow;
        this.firstSwitch = firstSwitch;
        this.thirdRow = thirdRow;
        this.secondLabel = secondLabel;

        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.fourthRow = fourthRow;
        this.sixthLabel = sixthLabel;
        this.fifthRow = fifthRow;
        this.seventhLabel = seventhLabel;
        this.sixthRow = sixthRow;
        this.seventhRow = seventhRow;
        this.separator = separator;
        this.secondSwitch = secondSwitch;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.eighthRow = eighthRow;
        this.ninthRow = ninthRow;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.tenthRow = tenthRow;

        this.thirdSwitch = thirdSwitch;
        this.eleventhRow = eleventhRow;
        this.fourthSwitch = fourthSwitch;
        this.twelfthRow = twelfthRow;
        this.fifthSwitch = fifthSwitch;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthRow = thirteenthRow;
        this.sixthSwitch = sixthSwitch;
        this.fourteenthRow = fourteenthRow;
        this.fifteenthRow = fifteenthRow;
        this.seventhSwitch = seventhSwitch;
        this.sixteenthRow = sixteenthRow;
        this.seventeenthRow = seventeenthRow;
        this.firstIcon = firstIcon;
        // The toolbar is assigned between firstIcon and eighteenthRow, matching its lookup
        // position.
        this.toolbar = toolbar;
        this.eighteenthRow = eighteenthRow;
        this.thirteenthLabel = thirteenthLabel;
        this.nineteenthRow = nineteenthRow;
        this.fourteenthLabel = fourteenthLabel;
        this.twentiethRow = twentiethRow;
        this.eighthSwitch = eighthSwitch;
        this.twentyFirstRow = twentyFirstRow;
        this.ninthSwitch = ninthSwitch;
        this.secondIcon = secondIcon;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout params and the call returns
     * the inflated root. parent must be non-null when attachToParent is true, because addView is
     * then called on it.
     */
    public static SettingsBinding inflate(LayoutInflater inflater,
                                          ViewGroup parent,
                                          boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.settings, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView. If a child is missing, the exception is thrown with the view
        // already attached to parent.
        return bind(view);
    }

    /**
     * Passes a null parent with attach false, so addView is never reached. Without a parent, the
     * inflater builds no layout params for the root element.
     */
    public static SettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The labeled block replaces deep nesting. Each successful lookup falls through to the next,
     * and only the return inside the block ends it normally. Example: if thirdRow is absent,
     * firstRow, firstLabel, secondRow and firstSwitch are found. id is then set to
     * ViewIds.thirdRow, the break fires, and the exception names thirdRow.
     */
    public static SettingsBinding bind(View rootView) {
        // Holds the id of the lookup in progress. break leaves it unchanged, so after the block it
        // names the missing view.
        int id;

        // Each lookup jumps out of this block on a missing child view.
        missingId:
        {
            id = ViewIds.firstRow;
            // The cast runs before the null check. A null passes the cast, while a view of another
            // class throws ClassCastException here.
            RelativeLayout firstRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (firstRow == null) break missingId;

            id = ViewIds.firstLabel;
            TextView firstLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (firstLabel == null) break missingId;

            // Made after two lookups. A root that is not a LinearLayout throws ClassCastException
            // here, but only once firstRow and firstLabel have been found.
            LinearLayout bodyContainer = (LinearLayout) rootView; // body container

            id = ViewIds.secondRow;
            RelativeLayout secondRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (secondRow == null) break missingId;

            id = ViewIds.firstSwitch;
            MaterialSwitch firstSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (firstSwitch == null) break missingId;

            id = ViewIds.thirdRow;
            RelativeLayout thirdRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (thirdRow == null) break missingId;

            id = ViewIds.secondLabel;
            TextView secondLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (secondLabel == null) break missingId;

            id = ViewIds.thirdLabel;
            TextView thirdLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (thirdLabel == null) break missingId;

            id = ViewIds.fourthLabel;
            TextView fourthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fourthLabel == null) break missingId;

            id = ViewIds.fifthLabel;
            TextView fifthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fifthLabel == null) break missingId;

            id = ViewIds.fourthRow;
            RelativeLayout fourthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fourthRow == null) break missingId;

            id = ViewIds.sixthLabel;
            TextView sixthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (sixthLabel == null) break missingId;

            id = ViewIds.fifthRow;
            RelativeLayout fifthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fifthRow == null) break missingId;

            id = ViewIds.seventhLabel;
            TextView seventhLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (seventhLabel == null) break missingId;

            id = ViewIds.sixthRow;
            RelativeLayout sixthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (sixthRow == null) break missingId;

            id = ViewIds.seventhRow;
            RelativeLayout seventhRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (seventhRow == null) break missingId;

            id = ViewIds.separator;
            // No cast, so this lookup can only fail by returning null.
            View separator = nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (separator == null) break missingId;

            id = ViewIds.secondSwitch;
            MaterialSwitch secondSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (secondSwitch == null) break missingId;

            id = ViewIds.eighthLabel;
            TextView eighthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eighthLabel == null) break missingId;

            id = ViewIds.ninthLabel;
            TextView ninthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (ninthLabel == null) break missingId;

            id = ViewIds.eighthRow;
            RelativeLayout eighthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eighthRow == null) break missingId;

            id = ViewIds.ninthRow;
            RelativeLayout ninthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (ninthRow == null) break missingId;

            id = ViewIds.tenthLabel;
            TextView tenthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (tenthLabel == null) break missingId;

            id = ViewIds.eleventhLabel;
            TextView eleventhLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eleventhLabel == null) break missingId;

            id = ViewIds.tenthRow;
            RelativeLayout tenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (tenthRow == null) break missingId;

            id = ViewIds.thirdSwitch;
            MaterialSwitch thirdSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (thirdSwitch == null) break missingId;

            id = ViewIds.eleventhRow;
            RelativeLayout eleventhRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eleventhRow == null) break missingId;

            id = ViewIds.fourthSwitch;
            MaterialSwitch fourthSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fourthSwitch == null) break missingId;

            id = ViewIds.twelfthRow;
            RelativeLayout twelfthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (twelfthRow == null) break missingId;

            id = ViewIds.fifthSwitch;
            MaterialSwitch fifthSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fifthSwitch == null) break missingId;

            id = ViewIds.twelfthLabel;
            TextView twelfthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (twelfthLabel == null) break missingId;

            id = ViewIds.thirteenthRow;
            RelativeLayout thirteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (thirteenthRow == null) break missingId;

            id = ViewIds.sixthSwitch;
            MaterialSwitch sixthSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (sixthSwitch == null) break missingId;

            id = ViewIds.fourteenthRow;
            RelativeLayout fourteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fourteenthRow == null) break missingId;

            id = ViewIds.fifteenthRow;
            RelativeLayout fifteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fifteenthRow == null) break missingId;

            id = ViewIds.seventhSwitch;
            MaterialSwitch seventhSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (seventhSwitch == null) break missingId;

            id = ViewIds.sixteenthRow;
            RelativeLayout sixteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (sixteenthRow == null) break missingId;

            id = ViewIds.seventeenthRow;
            RelativeLayout seventeenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (seventeenthRow == null) break missingId;

            id = ViewIds.firstIcon;
            ImageView firstIcon = (ImageView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (firstIcon == null) break missingId;

            id = ViewIds.toolbar;
            // A Toolbar lookup that fails on class throws at this cast, before the null check.
            Toolbar toolbar = (Toolbar) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (toolbar == null) break missingId;

            id = ViewIds.eighteenthRow;
            RelativeLayout eighteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eighteenthRow == null) break missingId;

            id = ViewIds.thirteenthLabel;
            TextView thirteenthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (thirteenthLabel == null) break missingId;

            id = ViewIds.nineteenthRow;
            RelativeLayout nineteenthRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (nineteenthRow == null) break missingId;

            id = ViewIds.fourteenthLabel;
            TextView fourteenthLabel = (TextView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (fourteenthLabel == null) break missingId;

            id = ViewIds.twentiethRow;
            RelativeLayout twentiethRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (twentiethRow == null) break missingId;

            id = ViewIds.eighthSwitch;
            MaterialSwitch eighthSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (eighthSwitch == null) break missingId;

            id = ViewIds.twentyFirstRow;
            RelativeLayout twentyFirstRow = (RelativeLayout) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (twentyFirstRow == null) break missingId;

            id = ViewIds.ninthSwitch;
            MaterialSwitch ninthSwitch = (MaterialSwitch) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (ninthSwitch == null) break missingId;

            id = ViewIds.secondIcon;
            // The last lookup; past this null check every local is non-null.
            ImageView secondIcon = (ImageView) nz5.Yyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyyy(rootView, id);
            if (secondIcon == null) break missingId;

            // bodyContainer fills both the rootView and the bodyContainer parameters.
            return new SettingsBinding(
                    bodyContainer,
                    firstRow,
                    firstLabel,
                    bodyContainer,
                    secondRow,
                    firstSwitch,
                    thirdRow,
                    secondLabel,
                    thirdLabel,
                    fourthLabel,
                    fifthLabel,
                    fourthRow,
                    sixthLabel,
                    fifthRow,
                    seventhLabel,
                    sixthRow,
                    seventhRow,
                    separator,
                    secondSwitch,
                    eighthLabel,
                    ninthLabel,
                    eighthRow,
                    ninthRow,
                    tenthLabel,
                    eleventhLabel,
                    tenthRow,
                    thirdSwitch,
                    eleventhRow,
                    fourthSwitch,
                    twelfthRow,
                    fifthSwitch,
                    twelfthLabel,
                    thirteenthRow,
                    sixthSwitch,
                    fourteenthRow,
                    fifteenthRow,
                    seventhSwitch,
                    sixteenthRow,
                    seventeenthRow,
                    firstIcon,
                    toolbar,
                    eighteenthRow,
                    thirteenthLabel,
                    nineteenthRow,
                    fourteenthLabel,
                    twentiethRow,
                    eighthSwitch,
                    twentyFirstRow,
                    ninthSwitch,
                    secondIcon
            );
        }
        // Reached only through a break, since success returns inside the block. id still holds the
        // failed lookup's id, which getResourceName turns into a package:type/entry name for the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns LinearLayout rather than a wider view type, so callers of this class need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
