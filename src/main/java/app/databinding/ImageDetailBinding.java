/*
 * Binds the image detail layout to typed references for two buttons, a shapeable image, a scroll
 * view and three text views. inflate creates the tree unattached, adds it to a parent when asked,
 * and hands the root to bind. bind finds the seven children in a fixed order and builds an
 * immutable holder. A missing child stops the search and raises a NullPointerException naming that
 * child's resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import res.Layouts;
import res.ViewIds;

public final class ImageDetailBinding implements ViewBinding {
    public final AppCompatButton buttonFirst;
    public final AppCompatButton buttonSecond;
    public final ShapeableImageView image;
    private final ConstraintLayout root;
    public final ScrollView scrollView;
    public final TextView textValue1;
    public final TextView textValue2;
    public final TextView textValue3;

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.root;
    }

    private ImageDetailBinding(ConstraintLayout root, AppCompatButton buttonFirst, AppCompatButton buttonSecond, ShapeableImageView image, ScrollView scrollView, TextView textValue1, TextView textValue2, TextView textValue3) {
        this.root = root;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.image = image;
        this.scrollView = scrollView;
        this.textValue1 = textValue1;
        this.textValue2 = textValue2;
        this.textValue3 = textValue3;
    }

    public static ImageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attach false keeps the returned view the layout's own root; a null parent with
     * attachToParent true fails at addView.
     */
    public static ImageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.image_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order is first button, second button, image, scroll view, then detail texts 1 to 3. A view
     * is looked up only if all before it were found; for example, a missing image leaves id at id3
     * and skips the last four lookups.
     */
    public static ImageDetailBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.button_first;
        AppCompatButton buttonFirst = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
        if (buttonFirst != null) {
            int id2 = ViewIds.button_second;
            AppCompatButton buttonSecond = (AppCompatButton) ViewBindings.findChildViewById(rootView, id2);
            if (buttonSecond != null) {
                int id3 = ViewIds.image;
                // The cast needs a ShapeableImageView; a view of another class under this ID
                // throws ClassCastException instead of the missing-view error.
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id3);
                if (image != null) {
                    int id4 = ViewIds.scroll_view;
                    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id4);
                    if (scrollView != null) {
                        int id5 = ViewIds.detail_text_1;
                        TextView textValue1 = (TextView) ViewBindings.findChildViewById(rootView, id5);
                        if (textValue1 != null) {
                            int id6 = ViewIds.detail_text_2;
                            TextView textValue2 = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (textValue2 != null) {
                                int id7 = ViewIds.detail_text_3;
                                TextView textValue3 = (TextView) ViewBindings.findChildViewById(rootView, id7);
                                if (textValue3 != null) {
                                    // The root is cast to ConstraintLayout only here, after all
                                    // seven children are found, so in this method a missing child
                                    // is reported before a wrong root type.
                                    return new ImageDetailBinding((ConstraintLayout) rootView, buttonFirst, buttonSecond, image, scrollView, textValue1, textValue2, textValue3);
                                }
                                // Only the third detail text was absent.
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
        // The recorded ID is turned into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
