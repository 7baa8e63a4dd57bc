/*
 * Binds a layout of a toolbar and six text views (a title, a subtitle and four value texts) to
 * typed references. inflate creates the tree unattached, adds it to a parent when asked, and
 * passes the root to bind. bind finds the seven children in a fixed order and builds an immutable
 * holder. The first absent child ends the search with a NullPointerException naming its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Layouts;
import res.ViewIds;

public final class ToolbarTextBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView textSubtitle;
    public final TextView textTitle;
    public final TextView textValue1;
    public final TextView textValue2;
    public final TextView textValue3;
    public final TextView textValue4;
    public final Toolbar toolbar;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Six parameters share the TextView type, so bind must keep this argument order; a swap would
     * compile and silently bind the wrong views.
     */
    private ToolbarTextBinding(ConstraintLayout root, Toolbar toolbar, TextView textTitle, TextView textSubtitle, TextView textValue1, TextView textValue2, TextView textValue3, TextView textValue4) {
        this.root = root;
        this.toolbar = toolbar;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.textValue1 = textValue1;
        this.textValue2 = textValue2;
        this.textValue3 = textValue3;
        this.textValue4 = textValue4;
    }

    public static ToolbarTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach false keeps the returned view the layout root; a null parent with attachToParent true
     * fails at addView.
     */
    public static ToolbarTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.toolbar_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is toolbar, title, subtitle, then value texts 1 to 4; for example, if value
     * text 2 is missing, id becomes id5 and texts 3 and 4 are never looked up.
     */
    public static ToolbarTextBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.toolbar;
        // Toolbar here is the AppCompat class; a view of another class under this ID throws
        // ClassCastException rather than the missing-view error.
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            int id2 = ViewIds.text_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (textTitle != null) {
                int id3 = ViewIds.text_subtitle;
                TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (textSubtitle != null) {
                    int id4 = ViewIds.text_value_1;
                    TextView textValue1 = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (textValue1 != null) {
                        int id5 = ViewIds.text_value_2;
                        TextView textValue2 = (TextView) ViewBindings.findChildViewById(rootView, id5);
                        if (textValue2 != null) {
                            int id6 = ViewIds.text_value_3;
                            TextView textValue3 = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (textValue3 != null) {
                                int id7 = ViewIds.text_value_4;
                                TextView textValue4 = (TextView) ViewBindings.findChildViewById(rootView, id7);
                                if (textValue4 != null) {
                                    // The ConstraintLayout cast of the root runs only once all
                                    // seven children are found.
                                    return new ToolbarTextBinding((ConstraintLayout) rootView, toolbar, textTitle, textSubtitle, textValue1, textValue2, textValue3, textValue4);
                                }
                                id = id7;
                            } else {
                                id = id6;
                            }
                        } else {
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // The recorded ID is resolved to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
