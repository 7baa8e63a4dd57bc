/*
 * View binding for the preview layout: a FrameLayout with a result area (pager, tab strip, share,
 * copy, redo and save) and an error card (title, message, button). bind looks up eleven ids from
 * one array in a fixed order. The constructor reads the found views back by index, so the array
 * and the assignments must stay in the same order. inflate creates the root unattached, adds it to
 * parent on request, then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import com.motorola.welvozo.R;

/** Binding of the launch pad's result card: the result pager with its actions, or an error card. */
public final class PreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final View lpPreviewResultContainer;
  @NonNull
  public final ViewPager2 lpPreviewPager;
  @NonNull
  public final TabLayout lpPreviewTabLayout;
  @NonNull
  public final ImageButton ibShare;
  @NonNull
  public final ImageButton ibCopyToClipboard;
  @NonNull
  public final ImageButton ibRedo;
  @NonNull
  public final MaterialButton btSave;
  @NonNull
  public final View lpPreviewErrorCard;
  @NonNull
  public final TextView lpPreviewErrorTitle;
  @NonNull
  public final TextView lpPreviewErrorMessage;
  @NonNull
  public final MaterialButton lpPreviewErrorButton;

  /**
   * views arrives in the order of the ids array in bind: index 0 is the result container, 1 the
   * pager, and so on to 10, the error button. A shifted order gives a ClassCastException, or
   * silently mis-wires two views of the same type.
   */
  private PreviewBinding(@NonNull FrameLayout rootView, View[] views) {
    this.rootView = rootView;
    this.lpPreviewResultContainer = views[0];
    this.lpPreviewPager = (ViewPager2) views[1];
    this.lpPreviewTabLayout = (TabLayout) views[2];
    this.ibShare = (ImageButton) views[3];
    this.ibCopyToClipboard = (ImageButton) views[4];
    this.ibRedo = (ImageButton) views[5];
    this.btSave = (MaterialButton) views[6];
    this.lpPreviewErrorCard = views[7];
    this.lpPreviewErrorTitle = (TextView) views[8];
    this.lpPreviewErrorMessage = (TextView) views[9];
    this.lpPreviewErrorButton = (MaterialButton) views[10];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false so the return is this layout's root; parent, when given, only
    // lends layout params.
    View root = inflater.inflate(R.layout.preview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // The root is already in parent when bind runs, so a failed lookup leaves it attached.
    return bind(root);
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // A new view needs its id added here and a matching index read in the constructor. The array's
    // length also sizes views.
    int[] ids = {R.id.lpPreviewResultContainer, R.id.lpPreviewPager, R.id.lpPreviewTabLayout,
        R.id.ibShare, R.id.ibCopyToClipboard, R.id.ibRedo, R.id.btSave, R.id.lpPreviewErrorCard,
        R.id.lpPreviewErrorTitle, R.id.lpPreviewErrorMessage, R.id.lpPreviewErrorButton};
    View[] views = new View[ids.length];
    // Stops at the first id with no view. For example, if lpPreviewTabLayout (index 2) is absent,
    // the exception names it and the share button and later ids are never searched.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every entry of views is non-null here. The cast throws if the layout's root is not a
    // FrameLayout.
    return new PreviewBinding((FrameLayout) rootView, views);
  }
}
