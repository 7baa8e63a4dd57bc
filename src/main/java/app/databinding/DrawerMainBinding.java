/*
 * Binds the main drawer layout, whose root is a DrawerLayout, to typed references for thirteen
 * required child views. inflate builds the tree without attaching, optionally adds it to a parent,
 * then calls bind. bind looks up each child in a fixed order through nested null checks and, on
 * success, builds an immutable holder. The first absent child ends the lookup and becomes a
 * NullPointerException carrying that child's resource name, so every field of a returned binding
 * is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import res.Layouts;
import res.ViewIds;

public final class DrawerMainBinding implements ViewBinding {
    public final AppCompatButton actionButton;
    public final View divider;
    public final View dividerSecondary;
    /**
     * Same object as root; bind passes the cast root for both parameters.
     */
    public final DrawerLayout drawerContent;
    public final FragmentContainerView fragmentContainer;
    public final ImageView imageHeader;
    public final ImageView imageIcon;
    public final ConstraintLayout layoutContent;
    public final NavigationView navigationView;
    public final RecyclerView recyclerView;
    private final DrawerLayout root;
    public final View separator;
    public final TextView textSubtitle;
    public final TextView textTitle;
    public final Toolbar toolbar;

    @Override // androidx.viewbinding.ViewBinding
    public DrawerLayout getRoot() {
        return this.root;
    }

    /**
     * Parameter order differs from field declaration order, and bind must pass arguments in this
     * order. Several parameters share the types View, TextView or ImageView, so a swap would still
     * compile.
     */
    private DrawerMainBinding(DrawerLayout root, View divider, TextView textTitle, TextView textSubtitle, RecyclerView recyclerView, DrawerLayout drawerContent, FragmentContainerView fragmentContainer, ImageView imageIcon, ConstraintLayout layoutContent, View dividerSecondary, NavigationView navigationView, ImageView imageHeader, Toolbar toolbar, View separator, AppCompatButton actionButton) {
        this.root = root;
        this.divider = divider;
        this.textTitle = textTitle;
        this.textSubtitle = textSubtitle;
        this.recyclerView = recyclerView;
        this.drawerContent = drawerContent;
        this.fragmentContainer = fragmentContainer;
        this.imageIcon = imageIcon;
        this.layoutContent = layoutContent;
        this.dividerSecondary = dividerSecondary;
        this.navigationView = navigationView;
        this.imageHeader = imageHeader;
        this.toolbar = toolbar;
        this.separator = separator;
        this.actionButton = actionButton;
    }

    public static DrawerMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attach false makes inflate return the drawer root itself rather than the
     * parent, which bind requires; a true attachToParent with a null parent fails at addView.
     */
    public static DrawerMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.drawer_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is divider, title, subtitle, recycler view, fragment container, icon, content
     * layout, secondary divider, navigation view, header image, toolbar, separator, action button;
     * each step runs only when all earlier ones succeeded.
     */
    public static DrawerMainBinding bind(View rootView) {
        // id holds the first required view that could not be found
        int id = ViewIds.divider;
        // Each findChildViewById result is cast to its expected widget type; a view with the right
        // ID but the wrong class throws ClassCastException, not the missing-view error.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
            int id2 = ViewIds.drawer_title;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (textTitle != null) {
                int id3 = ViewIds.drawer_subtitle;
                TextView textSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (textSubtitle != null) {
                    int id4 = ViewIds.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id4);
                    if (recyclerView != null) {
                        // The root is cast to DrawerLayout only after the first four children are
                        // found. A root of another type throws ClassCastException here, while a
                        // missing earlier child is reported first.
                        DrawerLayout drawerContent = (DrawerLayout) rootView;
                        int id5 = ViewIds.fragment_container;
                        FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id5);
                        if (fragmentContainer != null) {
                            int id6 = ViewIds.image_icon;
                            ImageView imageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id6);
                            if (imageIcon != null) {
                                int id7 = ViewIds.layout_content;
                                ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id7);
                                if (layoutContent != null) {
                                    int id8 = ViewIds.divider_secondary;
                                    View dividerSecondary = ViewBindings.findChildViewById(rootView, id8);
                                    if (dividerSecondary != null) {
                                        int id9 = ViewIds.navigation_view;
                                        NavigationView navigationView = (NavigationView) ViewBindings.findChildViewById(rootView, id9);
                                        if (navigationView != null) {
                                            int id10 = ViewIds.image_header;
                                            ImageView imageHeader = (ImageView) ViewBindings.findChildViewById(rootView, id10);
                                            if (imageHeader != null) {
                                                int id11 = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id11);
                                                if (toolbar != null) {
                                                    int id12 = ViewIds.separator;
                                                    View separator = ViewBindings.findChildViewById(rootView, id12);
                                                    if (separator != null) {
                                                        int id13 = ViewIds.action_button;
                                                        AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id13);
                                                        if (actionButton != null) {
                                                            // drawerContent is passed twice, once as root and
                                                            // once as its own field, so both refer to the one
                                                            // DrawerLayout.
                                                            return new DrawerMainBinding(drawerContent, divider, textTitle, textSubtitle, recyclerView, drawerContent, fragmentContainer, imageIcon, layoutContent, dividerSecondary, navigationView, imageHeader, toolbar, separator, actionButton);
                                                        }
                                                        // Reached when every view but the action button was
                                                        // found, so id13 is the one reported.
                                                        id = id13;
                                                    } else {
                                                        id = id12;
                                                    }
                                                } else {
                                                    id = id11;
                                                }
                                            } else {
                                                id = id10;
                                            }
                                        } else {
                                            id = id9;
                                        }
                                    } else {
                                        id = id8;
                                    }
                                } else {
                                    id = id7;
                                }
                            } else {
                                id = id6;
                            }
                        } else {
                            // For example, with the first four children present but no fragment
                            // container, id becomes id5 and none of the eight later lookups run.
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
        // The ID recorded by whichever else branch ran is resolved to its resource name for the
        // message; an ID the resources do not know would make getResourceName throw instead.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers of inflate or bind see no declared
        // failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
