/*
 * Gives typed access to the frame layout's image, title, subtitle and button. inflate builds the
 * view from the frame layout and passes it to bind, which finds these four children by ID in that
 * order and wraps them with the FrameLayout root. Any missing child stops the search and throws
 * NullPointerException naming the absent view's resource.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import resources.TextToStickerNavigationIds;

public final class FrameBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameters run image, title, subtitle, button, which differs from the field order. bind
     * passes its arguments in this order, so keep both in step when adding a view.
     */
    private FrameBinding(
            @NonNull FrameLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull MaterialButton button
    ) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.button = button;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FrameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only provides layout params here; attaching happens afterwards when z is
        // true, which requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(LayoutIds.frame, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FrameBinding bind(@NonNull View view) {
        // Each lookup first stores its ID in id, so the exception below reports the first child
        // that was not found.
        int id = TextToStickerNavigationIds.frameImage;
        ImageView image = ViewBindings.findChildViewById(view, id);
        if (image != null) {
            id = TextToStickerNavigationIds.frameTitle;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = TextToStickerNavigationIds.frameSubtitle;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = TextToStickerNavigationIds.frameButton;
                    MaterialButton button = ViewBindings.findChildViewById(view, id);
                    if (button != null) {
                        return new FrameBinding((FrameLayout) view, image, titleText, subtitleText, button);
                    }
                }
            }
        }
        // Reached only on a miss. If id matches no resource, getResourceName throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
