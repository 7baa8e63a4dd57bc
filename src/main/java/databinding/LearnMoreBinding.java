/*
 * Binds tti_learn_more. bind collects eight child views by id into an array, and the constructor
 * casts them by index into typed fields. The LinearLayout root is kept twice: as rootView for
 * getRoot and as the public rootLayout. inflate builds the layout and runs bind on its root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.motorola.welvozo.R;

/** Binding of tti_learn_more: the style pages, their tabs, title, description and page buttons. */
public final class LearnMoreBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout rootLayout;
  @NonNull public final ImageButton closeButton;
  @NonNull public final ViewPager2 viewPager;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ImageView imageView;
  @NonNull public final TextView titleText;
  @NonNull public final TextView descriptionText;
  @NonNull public final Button previousButton;
  @NonNull public final Button nextButton;

  /**
   * views must follow the order of the ids array in bind: index 0 is the close button, 1 the
   * pager, and so on through 7, the next button. Reordering one side shifts every cast, which
   * either throws ClassCastException or binds the wrong view.
   */
  private LearnMoreBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.closeButton = (ImageButton) views[0];
    this.viewPager = (ViewPager2) views[1];
    this.tabLayout = (TabLayout) views[2];
    this.imageView = (ImageView) views[3];
    this.titleText = (TextView) views[4];
    this.descriptionText = (TextView) views[5];
    this.previousButton = (Button) views[6];
    this.nextButton = (Button) views[7];
  }

  @NonNull
  public static LearnMoreBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.tti_learn_more_close, R.id.tti_learn_more_pager, R.id.tti_learn_more_tabs, R.id.tti_learn_more_image,
        R.id.tti_learn_more_title, R.id.tti_learn_more_description, R.id.tti_learn_more_previous, R.id.tti_learn_more_next};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new LearnMoreBinding((LinearLayout) rootView, views);
  }

  @NonNull
  public static LearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The root is added after inflation, and parent
   * still provides its layout params.
   */
  @NonNull
  public static LearnMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tti_learn_more, parent, false);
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
