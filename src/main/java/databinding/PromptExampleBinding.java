/*
 * Binds tti_prompt_example. inflate builds the layout, and bind finds the close button, the
 * example image and the prompt text under the LinearLayout root. The lookups run in a fixed order
 * and the first miss throws, naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.motorola.welvozo.R;

/** Binding of tti_prompt_example: the example picture, its prompt and the close button. */
public final class PromptExampleBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageButton closeButton;
  @NonNull public final ImageView exampleImage;
  @NonNull public final TextView promptText;

  private PromptExampleBinding(@NonNull LinearLayout rootView, @NonNull ImageButton closeButton, @NonNull ImageView exampleImage, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exampleImage = exampleImage;
    this.promptText = promptText;
  }

  @NonNull
  public static PromptExampleBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tti_prompt_example_close, R.id.tti_prompt_example_image, R.id.tti_prompt_example_prompt};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new PromptExampleBinding((LinearLayout) rootView, (ImageButton) views[0], (ImageView) views[1], (TextView) views[2]);
  }

  @NonNull
  public static PromptExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptExampleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tti_prompt_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
