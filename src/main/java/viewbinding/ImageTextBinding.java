/*
 * Gives typed access to the image-and-text layout. inflate builds it and passes the root to bind,
 * which looks up the image, subtitle and title children by ID in that order and keeps them with
 * the ConstraintLayout root. The binding is fixed once built, and a missing child ends the lookups
 * with a NullPointerException naming that child's resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.TextToStickerNavigationIds;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView image,
            @NonNull TextView subtitle,
            @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.image = image;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, when given, only supplies layout params. If z is true, viewGroup must be
        // non-null for the addView call.
        View inflate = layoutInflater.inflate(LayoutIds.imageText, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so if the image is found but the subtitle is not, the
        // message names the subtitle ID.
        int id = TextToStickerNavigationIds.imageTextImage;
        ImageView imageView = ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = TextToStickerNavigationIds.imageTextSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(view, id);
            if (subtitle != null) {
                id = TextToStickerNavigationIds.imageTextTitle;
                TextView title = ViewBindings.findChildViewById(view, id);
                if (title != null) {
                    // The root must be a ConstraintLayout; another type fails this cast with
                    // ClassCastException.
                    return new ImageTextBinding((ConstraintLayout) view, imageView, subtitle, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
