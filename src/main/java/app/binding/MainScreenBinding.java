/*
 * Binds the ConstraintLayout-rooted Layouts.mainScreen layout in two phases. bind first finds
 * sixteen views in a fixed order and passes them to the constructor, which stores them in final
 * fields. It then fills seven non-final fields on the new object through one short-circuiting
 * condition. In both phases the first absent view stops the work and its resource name goes into a
 * NullPointerException, so a binding is returned only when all twenty-three views exist. The
 * inflate overloads build the tree and always end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import res.Layouts;
import res.ViewIds;

public final class MainScreenBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout panelTop;
  @NonNull
  public final AppCompatButton actionButton;
  @NonNull
  public final ConstraintLayout panelMiddle;
  @NonNull
  public final ConstraintLayout panelBottom;
  @NonNull
  public final MaterialButton mainButton;
  @NonNull
  public final FlexboxLayout tagLayout;
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final ImageButton menuButton;
  @NonNull
  public final AppCompatImageButton toolbarButtonOne;
  @NonNull
  public final AppCompatImageButton toolbarButtonTwo;
  @NonNull
  public final AppCompatImageButton toolbarButtonThree;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final ViewPager2 pager;
  @NonNull
  public final View divider;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final MaterialToolbar toolbar;
  /** The redo, share, save and copy controls, the description and its divider, and the pager's shadow. */
  @NonNull
  public MaterialButton btredo;
  /**
   * These fields are not final because bind assigns them after the constructor returns. They stay
   * null until that assignment succeeds, but the object is never handed out in that state.
   */
  @NonNull
  public ImageButton icShare;
  @NonNull
  public ImageButton icSave;
  @NonNull
  public ImageButton icCopy;
  @NonNull
  public TextView resultDescription;
  @NonNull
  public View strokeDivider;
  @NonNull
  public View gradientShadow;
  /**
   * Takes only the sixteen first-phase views; the seven later fields are left to bind.
   */
  private MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout panelTop, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout panelMiddle, @NonNull ConstraintLayout panelBottom,
      @NonNull MaterialButton mainButton, @NonNull FlexboxLayout tagLayout,
      @NonNull ImageView iconView, @NonNull ImageButton menuButton,
      @NonNull AppCompatImageButton toolbarButtonOne,
      @NonNull AppCompatImageButton toolbarButtonTwo,
      @NonNull AppCompatImageButton toolbarButtonThree, @NonNull TextView titleText,
      @NonNull ViewPager2 pager, @NonNull View divider, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.panelTop = panelTop;
    this.actionButton = actionButton;
    this.panelMiddle = panelMiddle;
    this.panelBottom = panelBottom;
    this.mainButton = mainButton;
    this.tagLayout = tagLayout;
    this.iconView = iconView;
    this.menuButton = menuButton;
    this.toolbarButtonOne = toolbarButtonOne;
    this.toolbarButtonTwo = toolbarButtonTwo;
    this.toolbarButtonThree = toolbarButtonThree;
    this.titleText = titleText;
    this.pager = pager;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
    
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a container, so the root's layout_ attributes are not applied and
    // the root stays detached.
    return inflate(inflater, null, false);
  }
    
  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so bind receives the ConstraintLayout root itself; passing the parent
    // still lets the inflater create matching layout params.
    View root = inflater.inflate(Layouts.mainScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
    
  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.panelTop;
      // Every lookup searches beneath the root, so views nested inside panelTop or the other
      // panels are found without going through those panels first.
      ConstraintLayout panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      // Looks up ViewIds.mainActionButton, one of several main-prefixed ids this layout uses in
      // place of the plain ids other bindings look up.
      id = ViewIds.mainActionButton;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.panelMiddle;
      ConstraintLayout panelMiddle = ViewBindings.findChildViewById(rootView, id);
      if (panelMiddle == null) {
        break missingId;
      }

      id = ViewIds.panelBottom;
      ConstraintLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = ViewIds.mainButton;
      MaterialButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = ViewIds.tagLayout;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.mainIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.mainMenuButton;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonOne;
      AppCompatImageButton toolbarButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonOne == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonTwo;
      AppCompatImageButton toolbarButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonTwo == null) {
        break missingId;
      }

      id = ViewIds.toolbarButtonThree;
      AppCompatImageButton toolbarButtonThree = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonThree == null) {
        break missingId;
      }

      id = ViewIds.mainTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // divider is typed as a plain View, so any view class with this id satisfies the lookup.
      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.mainTabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The object exists from here on, but it stays local and is returned only after the second
      // phase succeeds, so callers never see a partly filled binding.
      MainScreenBinding binding = new MainScreenBinding((ConstraintLayout) rootView, panelTop, actionButton,
          panelMiddle, panelBottom, mainButton, tagLayout, iconView, menuButton,
          toolbarButtonOne, toolbarButtonTwo, toolbarButtonThree, titleText, pager, divider,
          tabLayout, toolbar);
      // Each operand assigns id before its lookup and a field after it, and || stops at the first
      // null, so id then names exactly the missing view. For example, if btredo, icShare and
      // icSave are found but icCopy is not, the later three lookups never run and the error names
      // ViewIds.icCopy.
      if ((binding.btredo = ViewBindings.findChildViewById(rootView, id = ViewIds.btredo)) == null
          || (binding.icShare = ViewBindings.findChildViewById(rootView, id = ViewIds.icShare)) == null
          || (binding.icSave = ViewBindings.findChildViewById(rootView, id = ViewIds.icSave)) == null
          || (binding.icCopy = ViewBindings.findChildViewById(rootView, id = ViewIds.icCopy)) == null
          || (binding.resultDescription = ViewBindings.findChildViewById(rootView, id = ViewIds.resultDescription)) == null
          || (binding.strokeDivider = ViewBindings.findChildViewById(rootView, id = ViewIds.strokeDivider)) == null
          || (binding.gradientShadow = ViewBindings.findChildViewById(rootView, id = ViewIds.gradientShadow)) == null) {
        break missingId;
      }
      // All seven late fields are non-null at this point. Reordering the condition changes which
      // view is reported when several are missing, not whether bind fails.
      return binding;
    }
    // Shared by both phases: id holds the last value assigned, which is always the lookup that
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
