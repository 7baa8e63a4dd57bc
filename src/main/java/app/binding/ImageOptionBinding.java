/*
 * View binding for image_option: a FrameLayout root holding a single ImageView, option_image.
 * inflate creates the root, optionally adds it to parent, then looks up the image and throws at
 * once if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Typed holder of the image_option layout (a picture row of app.options.OptionListAdapter). */
public final class ImageOptionBinding implements ViewBinding {
    private final FrameLayout root;
    public final ImageView optionImage;

    private ImageOptionBinding(FrameLayout root, ImageView optionImage) {
        this.root = root;
        this.optionImage = optionImage;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * parent may be null only when attachToParent is false, because addView would otherwise throw.
     */
    public static ImageOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_option, parent, false);
        // This add happens before the lookup below, so a layout lacking option_image is already
        // attached when the exception is thrown.
        if (attachToParent) {
            parent.addView(root);
        }
        ImageView optionImage = ViewBindings.findChildViewById(root, R.id.option_image);
        if (optionImage == null) {
            // The message gives the id as a resource name in package:id/entry form, so the absent
            // view can be read from the log.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.option_image));
        }
        return new ImageOptionBinding((FrameLayout) root, optionImage);
    }
}
