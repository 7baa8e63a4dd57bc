/*
 * Gives typed access to the screen layout's fourteen child views: two images, a button, a divider,
 * three containers, a title, an input field, two scroll views, a tab layout, a toolbar and a
 * pager. inflate builds the view and passes the root to bind, which looks up each child by ID in
 * turn and constructs the binding only once all fourteen are found. The first missing child ends
 * the search with a NullPointerException naming its resource. Adding a view needs a field, a
 * constructor parameter, a lookup step and a matching argument, all in consistent order.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.motorola.welvozo.ui.customview.ImeAwareEditText;

import resources.LayoutIds;
import resources.TextToStickerNavigationIds;

public final class ScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ConstraintLayout container1;

    @NonNull
    public final ConstraintLayout container2;

    @NonNull
    public final ConstraintLayout container3;

    /**
     * The divider is typed as a plain View, so its lookup accepts any view type stored under the
     * divider ID.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView image2;

    @NonNull
    public final ImeAwareEditText inputText;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final NestedScrollView scrollView1;

    @NonNull
    public final NestedScrollView scrollView2;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order follows the lookup order in bind (image, button, divider, container1, title
     * and so on), not the field declaration order. The call in bind must match it position by
     * position, because several parameters share a type and a swap would still compile.
     */
    private ScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull MaterialButton button,
            @NonNull View divider,
            @NonNull ConstraintLayout container1,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout container2,
            @NonNull ConstraintLayout container3,
            @NonNull ImeAwareEditText inputText,
            @NonNull NestedScrollView scrollView1,
            @NonNull NestedScrollView scrollView2,
            @NonNull ImageView image2,
            @NonNull TabLayout tabLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull ViewPager2 pager
    ) {
        this.rootView = rootView;
        this.image = image;
        this.button = button;
        this.divider = divider;
        this.container1 = container1;
        this.titleText = titleText;
        this.container2 = container2;
        this.container3 = container3;
        this.inputText = inputText;
        this.scrollView1 = scrollView1;
        this.scrollView2 = scrollView2;
        this.image2 = image2;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // This convenience form passes no parent, so the view gets no layout params and is not
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, if any, only supplies layout params during inflation; attaching is left to
        // the z check below.
        View inflate = layoutInflater.inflate(LayoutIds.screen, viewGroup, false);
        // With z true, viewGroup must be non-null, or addView throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ScreenBinding bind(@NonNull View view) {
        // id is overwritten before each of the fourteen lookups, so on any miss it holds exactly
        // the ID that failed and the exception reports it.
        int id = TextToStickerNavigationIds.screenImage;
        // findChildViewById is generic, so each assignment casts the found view; a view of another
        // type under that ID throws ClassCastException here rather than returning null.
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = TextToStickerNavigationIds.screenButton;
            MaterialButton button = ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = TextToStickerNavigationIds.screenDivider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    // The three containers share the ConstraintLayout type, so only their IDs tell
                    // them apart; swapping two IDs would still compile and bind the wrong views.
                    id = TextToStickerNavigationIds.screenContainer1;
                    ConstraintLayout container1 = ViewBindings.findChildViewById(view, id);
                    if (container1 != null) {
                        id = TextToStickerNavigationIds.screenTitle;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = TextToStickerNavigationIds.screenContainer2;
                            ConstraintLayout container2 = ViewBindings.findChildViewById(view, id);
                            if (container2 != null) {
                                id = TextToStickerNavigationIds.screenContainer3;
                                ConstraintLayout container3 = ViewBindings.findChildViewById(view, id);
                                if (container3 != null) {
                                    // The input field must be an ImeAwareEditText under this ID,
                                    // or the assignment's cast fails.
                                    id = TextToStickerNavigationIds.screenInputText;
                                    ImeAwareEditText inputText = ViewBindings.findChildViewById(view, id);
                                    if (inputText != null) {
                                        // The two scroll views are likewise told apart only by ID.
                                        id = TextToStickerNavigationIds.screenScrollView1;
                                        NestedScrollView scrollView1 = ViewBindings.findChildViewById(view, id);
                                        if (scrollView1 != null) {
                                            id = TextToStickerNavigationIds.screenScrollView2;
                                            NestedScrollView scrollView2 = ViewBindings.findChildViewById(view, id);
                                            if (scrollView2 != null) {
                                                // image2 is a second ImageView, distinguished from
                                                // image only by its ID and its late position in the
                                                // lookup order.
                                                id = TextToStickerNavigationIds.screenImage2;
                                                ImageView image2 = ViewBindings.findChildViewById(view, id);
                                                if (image2 != null) {
                                                    id = TextToStickerNavigationIds.screenTabLayout;
                                                    TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
                                                    if (tabLayout != null) {
                                                        id = TextToStickerNavigationIds.screenToolbar;
                                                        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                                                        if (toolbar != null) {
                                                            // pager is looked up last, so a layout missing it
                                                            // still runs all thirteen earlier lookups before
                                                            // failing.
                                                            id = TextToStickerNavigationIds.screenPager;
                                                            ViewPager2 pager = ViewBindings.findChildViewById(view, id);
                                                            if (pager != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // the cast requires the root to be a
                                                                // ConstraintLayout, otherwise it throws
                                                                // ClassCastException.
                                                                return new ScreenBinding((ConstraintLayout) view, image, button,
                                                                        divider, container1, titleText, container2,
                                                                        container3, inputText, scrollView1, scrollView2,
                                                                        image2, tabLayout, toolbar, pager);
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
        // Reached on the first failed lookup. If id matches no resource, getResourceName throws
        // Resources.NotFoundException instead of this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
