/*
 * Wraps the magic_canvas_main layout: inflate builds it, bind looks up nine required children by
 * id in a fixed order and stores them, cast to their types, in public fields under the
 * LinearLayout root. The id array in bind and the index reads in the constructor must list the
 * views in the same order.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.motorola.welvozo.R;
import com.motorola.welvozo.elvero.presentation.customview.DropdownButton;
import com.motorola.welvozo.ui.launchpad.customview.LPInputText;
import com.motorola.welvozo.ui.launchpad.customview.LPLowCreditsWarningView;
import com.motorola.welvozo.ui.launchpad.customview.LPNoCreditsWarningView;

/** Binding of magic_canvas_main: the launch pad's text-to-image prompt. */
public final class MagicCanvasMainBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LPNoCreditsWarningView noCreditsView;
  @NonNull public final LPLowCreditsWarningView lowCreditsView;
  @NonNull public final LPInputText inputView;
  @NonNull public final DropdownButton styleDropdown;
  @NonNull public final DropdownButton ratioDropdown;
  @NonNull public final FrameLayout controlsLayout;
  @NonNull public final RecyclerView styleRecyclerView;
  @NonNull public final RecyclerView aspectRatioRecyclerView;
  @NonNull public final MaterialButton generateButton;

  /**
   * Each index matches the ids array in bind; e.g. views[2] is lp_tti_input, cast to LPInputText,
   * and a swapped entry fails with ClassCastException here.
   */
  private MagicCanvasMainBinding(@NonNull LinearLayout rootView, View[] views) {
    this.rootView = rootView;
    this.noCreditsView = (LPNoCreditsWarningView) views[0];
    this.lowCreditsView = (LPLowCreditsWarningView) views[1];
    this.inputView = (LPInputText) views[2];
    this.styleDropdown = (DropdownButton) views[3];
    this.ratioDropdown = (DropdownButton) views[4];
    this.controlsLayout = (FrameLayout) views[5];
    this.styleRecyclerView = (RecyclerView) views[6];
    this.aspectRatioRecyclerView = (RecyclerView) views[7];
    this.generateButton = (MaterialButton) views[8];
  }

  @NonNull
  public static MagicCanvasMainBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.lp_tti_no_credits_warning, R.id.lp_tti_low_credits_warning, R.id.lp_tti_input,
        R.id.lp_tti_style_dropdown, R.id.lp_tti_ratio_dropdown, R.id.lp_tti_controls, R.id.lp_tti_style_list,
        R.id.lp_tti_ratio_list, R.id.lp_tti_generate};
    // views is sized from ids, so adding a view means extending both ids and the constructor.
    View[] views = new View[ids.length];
    // The loop stops at the first missing id, so with the input absent the two warning views are
    // found and the error names lp_tti_input.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a LinearLayout, otherwise this cast throws.
    return new MagicCanvasMainBinding((LinearLayout) rootView, views);
  }

  @NonNull
  public static MagicCanvasMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicCanvasMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the root is added afterwards when attachToParent is
    // true, and a null parent is then not allowed.
    View root = inflater.inflate(R.layout.magic_canvas_main, parent, false);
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
