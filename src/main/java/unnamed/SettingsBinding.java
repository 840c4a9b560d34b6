/*
 * Gives callers typed references to the views of the settings layout so they need not look each
 * one up by id. inflate inflates LayoutIds.settings without attaching it, optionally adds it to
 * the parent, then passes the view to bind; bind can also be called on a view inflated elsewhere.
 * bind searches for every required child in a fixed order. It either builds the instance through
 * the private constructor or throws a NullPointerException naming the first id it could not find.
 * All fields are final and set once, and getRoot returns the root LinearLayout, which is also
 * exposed as row2Layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.materialswitch.MaterialSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements the AndroidX ViewBinding contract, whose getRoot hands out the top view. Instances
 * can only come from bind, because the constructor is private. Fields are declared in the same
 * order bind looks them up, with row2Layout sitting where bind casts the root.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Filled by casting the view bind was given. The layout's top element must therefore be a
     * LinearLayout, or bind throws ClassCastException once the first three children are found.
     */
    private final LinearLayout rootLayout;

    /**
     * The first child bind searches for. If the layout lacks it, the thrown message names
     * row1Layout and no further lookup runs.
     */
    public final RelativeLayout row1Layout;

    /**
     * Checked second and before the root cast, so a missing title1Text is reported even if the
     * root has the wrong class.
     */
    public final TextView title1Text;

    /**
     * The last lookup that runs before bind casts the root to LinearLayout.
     */
    public final TextView title2Text;

    /**
     * Never searched by id. bind passes the root LinearLayout into this slot, so row2Layout and
     * getRoot() return the same object.
     */
    public final LinearLayout row2Layout;

    /**
     * Filled from the constructor's _row2 argument. Only argument position ties a view to its
     * field, and the parameter names do not match the field numbers here.
     */
    public final RelativeLayout row3Layout;

    /**
     * Typed as MaterialSwitch, so the element with this id must be that class or a subclass.
     * Otherwise the assignment in bind throws ClassCastException. It is searched right after
     * row3Layout, so a layout missing both reports row3Layout.
     */
    public final MaterialSwitch toggle1Switch;

    /**
     * Sixth lookup in bind, following toggle1Switch.
     */
    public final TextView text3Text;

    public final RelativeLayout row4Layout;

    public final TextView text4Text;

    public final TextView text5Text;

    public final TextView text6Text;

    public final TextView text7Text;

    /**
     * Twelfth lookup, between text7Text and text8Text. A tree that lacks both text7Text and this
     * row reports text7Text.
     */
    public final RelativeLayout row5Layout;

    public final TextView text8Text;

    public final RelativeLayout row6Layout;

    public final TextView text9Text;

    public final RelativeLayout row7Layout;

    public final RelativeLayout row8Layout;

    /**
     * Held as a plain View, so whatever widget class carries divider1View in the layout is
     * accepted. Only its presence is required.
     */
    public final View divider1View;

    /**
     * Searched right after the divider. It has the same MaterialSwitch class requirement as the
     * other switches.
     */
    public final MaterialSwitch toggle2Switch;

    public final TextView text10Text;

    public final TextView text11Text;

    public final RelativeLayout row9Layout;

    public final RelativeLayout row10Layout;

    public final RelativeLayout row11Layout;

    public final TextView text12Text;

    public final TextView text13Text;

    public final TextView text14Text;

    public final RelativeLayout row12Layout;

    public final MaterialSwitch toggle3Switch;

    public final RelativeLayout row13Layout;

    public final MaterialSwitch toggle4Switch;

    public final RelativeLayout row14Layout;

    public final MaterialSwitch toggle5Switch;

    public final TextView text15Text;

    public final RelativeLayout row15Layout;

    public final RelativeLayout row16Layout;

    public final RelativeLayout row17Layout;

    public final MaterialSwitch toggle6Switch;

    public final RelativeLayout row18Layout;

    public final RelativeLayout row19Layout;

    public final MaterialSwitch toggle7Switch;

    public final RelativeLayout row20Layout;

    public final RelativeLayout row21Layout;

    /**
     * The first ImageView searched for, after row21Layout and before row22Layout. An ImageView
     * subclass in the layout also satisfies it.
     */
    public final ImageView icon1Image;

    public final RelativeLayout row22Layout;

    /**
     * Searched after row22Layout. It is one of the TextViews whose constructor parameter carries a
     * number one lower than the field (_text15).
     */
    public final TextView text16Text;

    public final RelativeLayout row23Layout;

    public final TextView text17Text;

    public final RelativeLayout row24Layout;

    public final MaterialSwitch toggle8Switch;

    public final RelativeLayout row25Layout;

    public final MaterialSwitch toggle9Switch;

    /**
     * The last lookup in bind. Once it succeeds, every field is known to be non-null and the
     * instance is built.
     */
    public final ImageView icon2Image;

    /**
     * Stores views that bind has already located and does no checking of its own. Every argument
     * is non-null only because bind never reaches the constructor call after a failed lookup.
     * Arguments are matched purely by position. Row and text parameters carry a number one lower
     * than the field they fill (_row2 fills row3Layout, _text2 fills text3Text), while titles,
     * toggles, icons and _row1 match their fields.
     */
    private SettingsBinding(LinearLayout _rootView, RelativeLayout _row1, TextView _title1, TextView _title2, LinearLayout _row, RelativeLayout _row2, MaterialSwitch _toggle, TextView _text2, RelativeLayout _row3, TextView _text3, TextView _text4, TextView _text5, TextView _text6, RelativeLayout _row4, TextView _text7, RelativeLayout _row5, TextView _text8, RelativeLayout _row6, RelativeLayout _row7, View _divider, MaterialSwitch _toggle2, TextView _text9, TextView _text10, RelativeLayout _row8, RelativeLayout _row9, RelativeLayout _row10, TextView _text11, TextView _text12, TextView _text13, RelativeLayout _row11, MaterialSwitch _toggle3, RelativeLayout _row12, MaterialSwitch _toggle4, RelativeLayout _row13, MaterialSwitch _toggle5, TextView _text14, RelativeLayout _row14, RelativeLayout _row15, RelativeLayout _row16, MaterialSwitch _toggle6, RelativeLayout _row17, RelativeLayout _row18, MaterialSwitch _toggle7, RelativeLayout _row19, RelativeLayout _row20, ImageView _icon1, RelativeLayout _row21, TextView _text15, RelativeLayout _row22, TextView _text16, RelativeLayout _row23, MaterialSwitch _toggle8, RelativeLayout _row24, MaterialSwitch _toggle9, ImageView _icon2) {
        // Private and reachable only through getRoot. Callers needing the root as a row use
        // row2Layout, which holds the same object.
        rootLayout = _rootView;
        row1Layout = _row1;
        title1Text = _title1;
        title2Text = _title2;
        // _row is the root view again, passed a second time by bind.
        row2Layout = _row;
        // From here on, row and text parameter numbers lag their target fields by one.
        row3Layout = _row2;
        toggle1Switch = _toggle;
        text3Text = _text2;
        row4Layout = _row3;
        text4Text = _text3;
        text5Text = _text4;
        text6Text = _text5;
        text7Text = _text6;
        row5Layout = _row4;
        text8Text = _text7;
        row6Layout = _row5;
        text9Text = _text8;
        row7Layout = _row6;
        row8Layout = _row7;
        divider1View = _divider;
        toggle2Switch = _toggle2;
        text10Text = _text9;
        text11Text = _text10;
        row9Layout = _row8;
        row10Layout = _row9;
        row11Layout = _row10;
        text12Text = _text11;
        text13Text = _text12;
        text14Text = _text13;
        row12Layout = _row11;
        toggle3Switch = _toggle3;
        row13Layout = _row12;
        toggle4Switch = _toggle4;
        row14Layout = _row13;
        toggle5Switch = _toggle5;
        text15Text = _text14;
        row15Layout = _row14;
        row16Layout = _row15;
        row17Layout = _row16;
        toggle6Switch = _toggle6;
        row18Layout = _row17;
        row19Layout = _row18;
        toggle7Switch = _toggle7;
        row20Layout = _row19;
        row21Layout = _row20;
        icon1Image = _icon1;
        row22Layout = _row21;
        text16Text = _text15;
        row23Layout = _row22;
        text17Text = _text16;
        row24Layout = _row23;
        toggle8Switch = _toggle8;
        row25Layout = _row24;
        toggle9Switch = _toggle9;
        icon2Image = _icon2;
    }

    /**
     * Inflates the settings layout and binds it in one step. The inflater is always told not to
     * attach: vg then only supplies layout params, and the call returns the inflated root rather
     * than vg.
     */
    public static SettingsBinding inflate(LayoutInflater li, ViewGroup vg, boolean attToParent) {
        // With vg null the inflater has no parent to derive layout params for the root element.
        View view = li.inflate(LayoutIds.settings, vg, false);
        // Attaching is done here instead of by the inflater. vg must be non-null when attToParent
        // is true, because addView is called on it; with false, vg may be null.
        if(attToParent) {
            vg.addView(view);
        }
        // bind runs after addView. If a required child is missing, the exception is thrown with
        // the view already added to vg.
        return bind(view);
    }

    /**
     * Works on any view whose subtree came from the settings layout. Each lookup sets id first and
     * then searches. On a null result, control falls out of every enclosing if to the throw at the
     * end, still carrying that id. Example: if the tree has everything except text4Text, the first
     * seven lookups succeed, the eighth returns null, and the exception names text4Text.
     */
    public static SettingsBinding bind(View view) {
        // Reassigned before every lookup, so whichever search returns null, id already holds the
        // id to report.
        int id = ViewIds.row1Layout;
        // findChildViewById searches the children of view, not view itself, and returns null when
        // nothing matches. Its generic result is assigned straight to RelativeLayout. A match of
        // another class therefore throws ClassCastException here rather than the missing-view
        // exception.
        RelativeLayout _row1 = ViewBindings.findChildViewById(view, id);
        if(_row1 != null) {
            id = ViewIds.title1Text;
            TextView _title1 = ViewBindings.findChildViewById(view, id);
            if(_title1 != null) {
                id = ViewIds.title2Text;
                TextView _title2 = ViewBindings.findChildViewById(view, id);
                if(_title2 != null) {
                    // Runs only after row1Layout, title1Text and title2Text are found. A root that
                    // is not a LinearLayout fails here with ClassCastException, not with the
                    // missing-view message.
                    LinearLayout _rootView = (LinearLayout) view;
                    // Lookups resume at row3Layout. row2Layout has no lookup because the root
                    // fills it.
                    id = ViewIds.row3Layout;
                    RelativeLayout _row2 = ViewBindings.findChildViewById(view, id);
                    if(_row2 != null) {
                        id = ViewIds.toggle1Switch;
                        MaterialSwitch _toggle = ViewBindings.findChildViewById(view, id);
                        if(_toggle != null) {
                            id = ViewIds.text3Text;
                            TextView _text2 = ViewBindings.findChildViewById(view, id);
                            if(_text2 != null) {
                                id = ViewIds.row4Layout;
                                RelativeLayout _row3 = ViewBindings.findChildViewById(view, id);
                                if(_row3 != null) {
                                    id = ViewIds.text4Text;
                                    TextView _text3 = ViewBindings.findChildViewById(view, id);
                                    if(_text3 != null) {
                                        id = ViewIds.text5Text;
                                        TextView _text4 = ViewBindings.findChildViewById(view, id);
                                        if(_text4 != null) {
                                            id = ViewIds.text6Text;
                                            TextView _text5 = ViewBindings.findChildViewById(view, id);
                                            if(_text5 != null) {
                                                id = ViewIds.text7Text;
                                                TextView _text6 = ViewBindings.findChildViewById(view, id);
                                                if(_text6 != null) {
                                                    id = ViewIds.row5Layout;
                                                    RelativeLayout _row4 = ViewBindings.findChildViewById(view, id);
                                                    if(_row4 != null) {
                                                        id = ViewIds.text8Text;
                                                        TextView _text7 = ViewBindings.findChildViewById(view, id);
                                                        if(_text7 != null) {
                                                            id = ViewIds.row6Layout;
                                                            RelativeLayout _row5 = ViewBindings.findChildViewById(view, id);
                                                            if(_row5 != null) {
                                                                id = ViewIds.text9Text;
                                                                TextView _text8 = ViewBindings.findChildViewById(view, id);
                                                                if(_text8 != null) {
                                                                    id = ViewIds.row7Layout;
                                                                    RelativeLayout _row6 = ViewBindings.findChildViewById(view, id);
                                                                    if(_row6 != null) {
                                                                        id = ViewIds.row8Layout;
                                                                        RelativeLayout _row7 = ViewBindings.findChildViewById(view, id);
                                                                        if(_row7 != null) {
                                                                            // Assigned to a plain View, so any widget class with
                                                                            // this id passes. Unlike the typed lookups, this one
                                                                            // can only fail by returning null.
                                                                            id = ViewIds.divider1View;
                                                                            View _divider = ViewBindings.findChildViewById(view, id);
                                                                            if(_divider != null) {
                                                                                id = ViewIds.toggle2Switch;
                                                                                MaterialSwitch _toggle2 = ViewBindings.findChildViewById(view, id);
                                                                                if(_toggle2 != null) {
                                                                                    id = ViewIds.text10Text;
                                                                                    TextView _text9 = ViewBindings.findChildViewById(view, id);
                                                                                    if(_text9 != null) {
                                                                                        id = ViewIds.text11Text;
                                                                                        TextView _text10 = ViewBindings.findChildViewById(view, id);
                                                                                        if(_text10 != null) {
                                                                                            id = ViewIds.row9Layout;
                                                                                            RelativeLayout _row8 = ViewBindings.findChildViewById(view, id);
                                                                                            if(_row8 != null) {
                                                                                                id = ViewIds.row10Layout;
                                                                                                RelativeLayout _row9 = ViewBindings.findChildViewById(view, id);
                                                                                                if(_row9 != null) {
                                                                                                    id = ViewIds.row11Layout;
                                                                                                    RelativeLayout _row10 = ViewBindings.findChildViewById(view, id);
                                                                                                    if(_row10 != null) {
                                                                                                        id = ViewIds.text12Text;
                                                                                                        TextView _text11 = ViewBindings.findChildViewById(view, id);
                                                                                                        if(_text11 != null) {
                                                                                                            id = ViewIds.text13Text;
                                                                                                            TextView _text12 = ViewBindings.findChildViewById(view, id);
                                                                                                            if(_text12 != null) {
                                                                                                                id = ViewIds.text14Text;
                                                                                                                TextView _text13 = ViewBindings.findChildViewById(view, id);
                                                                                                                if(_text13 != null) {
                                                                                                                    id = ViewIds.row12Layout;
                                                                                                                    RelativeLayout _row11 = ViewBindings.findChildViewById(view, id);
                                                                                                                    if(_row11 != null) {
                                                                                                                        id = ViewIds.toggle3Switch;
                                                                                                                        MaterialSwitch _toggle3 = ViewBindings.findChildViewById(view, id);
                                                                                                                        if(_toggle3 != null) {
                                                                                                                            id = ViewIds.row13Layout;
                                                                                                                            RelativeLayout _row12 = ViewBindings.findChildViewById(view, id);
                                                                                                                            if(_row12 != null) {
                                                                                                                                id = ViewIds.toggle4Switch;
                                                                                                                                MaterialSwitch _toggle4 = ViewBindings.findChildViewById(view, id);
                                                                                                                                if(_toggle4 != null) {
                                                                                                                                    id = ViewIds.row14Layout;
                                                                                                                                    RelativeLayout _row13 = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if(_row13 != null) {
                                                                                                                                        id = ViewIds.toggle5Switch;
                                                                                                                                        MaterialSwitch _toggle5 = ViewBindings.findChildViewById(view, id);
                                                                                                                                        if(_toggle5 != null) {
                                                                                                                                            id = ViewIds.text15Text;
                                                                                                                                            TextView _text14 = ViewBindings.findChildViewById(view, id);
                                                                                                                                            if(_text14 != null) {
                                                                                                                                                id = ViewIds.row15Layout;
                                                                                                                                                RelativeLayout _row14 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                if(_row14 != null) {
                                                                                                                                                    id = ViewIds.row16Layout;
                                                                                                                                                    RelativeLayout _row15 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if(_row15 != null) {
                                                                                                                                                        id = ViewIds.row17Layout;
                                                                                                                                                        RelativeLayout _row16 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if(_row16 != null) {
                                                                                                                                                            id = ViewIds.toggle6Switch;
                                                                                                                                                            MaterialSwitch _toggle6 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if(_toggle6 != null) {
                                                                                                                                                                id = ViewIds.row18Layout;
                                                                                                                                                                RelativeLayout _row17 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if(_row17 != null) {
                                                                                                                                                                    id = ViewIds.row19Layout;
                                                                                                                                                                    RelativeLayout _row18 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if(_row18 != null) {
                                                                                                                                                                        id = ViewIds.toggle7Switch;
                                                                                                                                                                        MaterialSwitch _toggle7 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if(_toggle7 != null) {
                                                                                                                                                                            id = ViewIds.row20Layout;
                                                                                                                                                                            RelativeLayout _row19 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if(_row19 != null) {
                                                                                                                                                                                id = ViewIds.row21Layout;
                                                                                                                                                                                RelativeLayout _row20 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if(_row20 != null) {
                                                                                                                                                                                    // The same class rule applies here for ImageView: a
                                                                                                                                                                                    // match that is some other view class throws at this
                                                                                                                                                                                    // assignment.
                                                                                                                                                                                    id = ViewIds.icon1Image;
                                                                                                                                                                                    ImageView _icon1 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if(_icon1 != null) {
                                                                                                                                                                                        id = ViewIds.row22Layout;
                                                                                                                                                                                        RelativeLayout _row21 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if(_row21 != null) {
                                                                                                                                                                                            id = ViewIds.text16Text;
                                                                                                                                                                                            TextView _text15 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if(_text15 != null) {
                                                                                                                                                                                                id = ViewIds.row23Layout;
                                                                                                                                                                                                RelativeLayout _row22 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if(_row22 != null) {
                                                                                                                                                                                                    id = ViewIds.text17Text;
                                                                                                                                                                                                    TextView _text16 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if(_text16 != null) {
                                                                                                                                                                                                        id = ViewIds.row24Layout;
                                                                                                                                                                                                        RelativeLayout _row23 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if(_row23 != null) {
                                                                                                                                                                                                            id = ViewIds.toggle8Switch;
                                                                                                                                                                                                            MaterialSwitch _toggle8 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if(_toggle8 != null) {
                                                                                                                                                                                                                id = ViewIds.row25Layout;
                                                                                                                                                                                                                RelativeLayout _row24 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if(_row24 != null) {
                                                                                                                                                                                                                    id = ViewIds.toggle9Switch;
                                                                                                                                                                                                                    MaterialSwitch _toggle9 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if(_toggle9 != null) {
                                                                                                                                                                                                                        // The final lookup. Reaching the return below means
                                                                                                                                                                                                                        // every local is non-null.
                                                                                                                                                                                                                        id = ViewIds.icon2Image;
                                                                                                                                                                                                                        ImageView _icon2 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if(_icon2 != null) {
                                                                                                                                                                                                                            // _rootView is passed twice, once for the root and
                                                                                                                                                                                                                            // once for row2Layout. Arguments must stay in the
                                                                                                                                                                                                                            // constructor's positional order, because many
                                                                                                                                                                                                                            // neighbours share a type. Swapping two TextView
                                                                                                                                                                                                                            // arguments would still compile but would bind the
                                                                                                                                                                                                                            // wrong views.
                                                                                                                                                                                                                            return new SettingsBinding(_rootView, _row1, _title1, _title2, _rootView, _row2, _toggle, _text2, _row3, _text3, _text4, _text5, _text6, _row4, _text7, _row5, _text8, _row6, _row7, _divider, _toggle2, _text9, _text10, _row8, _row9, _row10, _text11, _text12, _text13, _row11, _toggle3, _row12, _toggle4, _row13, _toggle5, _text14, _row14, _row15, _row16, _toggle6, _row17, _row18, _toggle7, _row19, _row20, _icon1, _row21, _text15, _row22, _text16, _row23, _toggle8, _row24, _toggle9, _icon2);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, since success returns from inside the
        // nesting. getResourceName turns the id into a package:type/entry string. For a tree
        // missing text4Text, id still holds ViewIds.text4Text and the message ends with that
        // entry's name.
        String missingId = view.getResources().getResourceName(id);
        // A missing view surfaces as an exception carrying the resolved name, so callers never
        // receive a partially filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Satisfies ViewBinding.getRoot with the narrower LinearLayout return type, so callers need no
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        // The same object as row2Layout when built by bind.
        return rootLayout;
    }
}
