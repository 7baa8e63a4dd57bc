/*
 * Holds typed references to the views of the chat screen layout. Either inflate overload inflates
 * the layout without attaching it, optionally adds the root to a parent, then calls bind. bind
 * looks up seventeen required children by id in a fixed order and builds the instance. It then
 * fills four more public fields using a second id class. The first lookup that returns null ends
 * the walk with a NullPointerException naming that id. getRoot hands back the view given to bind,
 * so that view must be a ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.motorola.welvozo.ui.customview.ImeAwareEditText;

/**
 * The constructor is private, so instances come only from bind or the inflate methods; the final
 * fields never change after construction.
 */
public final class ChatScreenBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout bottomContainer;
   @NonNull
   public final View divider;
   @NonNull
   public final FrameLayout emptyContainer;
   @NonNull
   public final TextView emptyText;
   @NonNull
   public final TextView footerText;
   @NonNull
   public final TextView headerText;
   @NonNull
   public final ConstraintLayout inputContainer;
   @NonNull
   public final ImageView logoImage;
   @NonNull
   public final RecyclerView messageList;
   @NonNull
   public final ImeAwareEditText messageInput;
   @NonNull
   public final ImageView attachIcon;
   /**
    * This is the view passed to bind, cast to ConstraintLayout there. It is the only way back to
    * the whole layout, through getRoot.
    */
   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final MaterialButton sendButton;
   @NonNull
   public final NestedScrollView scrollView;
   @NonNull
   public final NestedScrollView suggestionScroll;
   @NonNull
   public final RecyclerView suggestionList;
   @NonNull
   public final MaterialToolbar toolbar;
   @NonNull
   public final View statusDivider;

   /**
    * Arguments are positional and ordered differently from the field declarations, so the call at
    * the end of bind must list them in exactly this order. Swapping two of the same type, such as
    * headerText and footerText or messageList and suggestionList, still compiles but binds the
    * wrong views.
    */
   private ChatScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage, @NonNull MaterialButton sendButton, @NonNull View divider, @NonNull TextView headerText, @NonNull TextView footerText, @NonNull ConstraintLayout inputContainer, @NonNull ConstraintLayout bottomContainer, @NonNull ImeAwareEditText messageInput, @NonNull NestedScrollView scrollView, @NonNull RecyclerView messageList, @NonNull NestedScrollView suggestionScroll, @NonNull FrameLayout emptyContainer, @NonNull TextView emptyText, @NonNull RecyclerView suggestionList, @NonNull ImageView attachIcon, @NonNull MaterialToolbar toolbar, @NonNull View statusDivider) {
      this.rootView = rootView;
      this.logoImage = logoImage;
      this.sendButton = sendButton;
      this.divider = divider;
      this.headerText = headerText;
      this.footerText = footerText;
      this.inputContainer = inputContainer;
      this.bottomContainer = bottomContainer;
      this.messageInput = messageInput;
      this.scrollView = scrollView;
      this.messageList = messageList;
      this.suggestionScroll = suggestionScroll;
      this.emptyContainer = emptyContainer;
      this.emptyText = emptyText;
      this.suggestionList = suggestionList;
      this.attachIcon = attachIcon;
      this.toolbar = toolbar;
      this.statusDivider = statusDivider;
   }

   /** The tips' dimming overlay, the fade over the styles, the examples button and the learn-more line. */
   @NonNull
   public View tipOverlay;
   /**
    * Unlike the fields above, this field and the other three in its group are neither final nor
    * set by the constructor. bind assigns them after construction and returns the binding only
    * once all four are non-null.
    */
   @NonNull
   public View gradientOverlay;
   @NonNull
   public MaterialButton examplesButton;
   @NonNull
   public TextView subtitle;

   /**
    * Walks the required ids one at a time, assigning id before each lookup, so when a lookup
    * returns null id still holds that view's id for the message below. Each step runs only if the
    * previous one found its view. For example, if messageInput is missing, scrollView and every
    * later id are never looked up, and the exception names messageInput's resource. A view that is
    * present but of another type fails its cast with a ClassCastException instead.
    */
   @NonNull
   public static ChatScreenBinding bind(@NonNull View rootView) {
      int id = res.ElveRoNavigationIds.logoImage;
      ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         ImageView logoImage = imageView;
         id = res.ElveRoNavigationIds.sendButton;
         MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
         if (button != null) {
            MaterialButton sendButton = button;
            id = res.ElveRoNavigationIds.divider;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view != null) {
               View divider = view;
               id = res.ElveRoNavigationIds.headerText;
               TextView headerView = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (headerView != null) {
                  TextView headerText = headerView;
                  id = res.ElveRoNavigationIds.footerText;
                  TextView footerView = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (footerView != null) {
                     TextView footerText = footerView;
                     id = res.ElveRoNavigationIds.inputContainer;
                     ConstraintLayout inputLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if (inputLayout != null) {
                        ConstraintLayout inputContainer = inputLayout;
                        id = res.ElveRoNavigationIds.bottomContainer;
                        ConstraintLayout bottomLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                        if (bottomLayout != null) {
                           ConstraintLayout bottomContainer = bottomLayout;
                           id = res.ElveRoNavigationIds.messageInput;
                           ImeAwareEditText editText = (ImeAwareEditText)ViewBindings.findChildViewById(rootView, id);
                           if (editText != null) {
                              ImeAwareEditText messageInput = editText;
                              id = res.ElveRoNavigationIds.scrollView;
                              NestedScrollView scroll = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                              if (scroll != null) {
                                 NestedScrollView scrollView = scroll;
                                 id = res.ElveRoNavigationIds.messageList;
                                 RecyclerView recycler = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                 if (recycler != null) {
                                    RecyclerView messageList = recycler;
                                    id = res.ElveRoNavigationIds.suggestionScroll;
                                    // The scroll local is reused for the second NestedScrollView.
                                    // The first one is already kept in scrollView, so overwriting
                                    // it loses nothing. The same holds for recycler, imageView and
                                    // view further down.
                                    scroll = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                                    if (scroll != null) {
                                       NestedScrollView suggestionScroll = scroll;
                                       id = res.ElveRoNavigationIds.emptyContainer;
                                       FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                                       if (frameLayout != null) {
                                          FrameLayout emptyContainer = frameLayout;
                                          id = res.ElveRoNavigationIds.emptyText;
                                          TextView textView = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if (textView != null) {
                                             TextView emptyText = textView;
                                             id = res.ElveRoNavigationIds.suggestionList;
                                             recycler = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
                                             if (recycler != null) {
                                                RecyclerView suggestionList = recycler;
                                                id = res.ElveRoNavigationIds.attachIcon;
                                                imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                if (imageView != null) {
                                                   ImageView attachIcon = imageView;
                                                   id = res.ElveRoNavigationIds.toolbar;
                                                   MaterialToolbar toolbarView = (MaterialToolbar)ViewBindings.findChildViewById(rootView, id);
                                                   if (toolbarView != null) {
                                                      MaterialToolbar toolbar = toolbarView;
                                                      id = res.ElveRoNavigationIds.statusDivider;
                                                      view = ViewBindings.findChildViewById(rootView, id);
                                                      if (view != null) {
                                                         View statusDivider = view;
                                                         // Reached only after all seventeen children are
                                                         // found. The root itself is cast here, so a root of
                                                         // another type fails only at this point.
                                                         ChatScreenBinding binding = new ChatScreenBinding((ConstraintLayout)rootView, logoImage, sendButton, divider, headerText, footerText, inputContainer, bottomContainer, messageInput, scrollView, messageList, suggestionScroll, emptyContainer, emptyText, suggestionList, attachIcon, toolbar, statusDivider);
                                                         // Each condition both stores a field and sets id,
                                                         // and && stops at the first null, so id again names
                                                         // the missing view. These four use the app's own
                                                         // R.id class rather than the ids above. They need no
                                                         // cast because findChildViewById infers the field's
                                                         // type. On failure the half-filled binding is
                                                         // dropped.
                                                         if ((binding.tipOverlay = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.tipOverlay)) != null
                                                               && (binding.gradientOverlay = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.gradientOverlay)) != null
                                                               && (binding.examplesButton = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.examplesButton)) != null
                                                               && (binding.subtitle = ViewBindings.findChildViewById(rootView, id = com.motorola.welvozo.R.id.subtitle)) != null) {
                                                            // This is the only successful exit; every failed
                                                            // check falls through to the throw below.
                                                            return binding;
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
               }
            }
         }
      }

      // Converts the last id tried into its resource name for the message. Only an id whose lookup
      // failed reaches here.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater) {
      // Passing a null parent means the root's layout parameters from the XML are not applied, and
      // nothing is attached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ChatScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, even when attaching, so that inflate returns the layout
      // root rather than parent. parent is still passed so the root gets layout parameters that
      // fit it.
      View root = inflater.inflate(res.ElveRoLayouts.chatScreen, parent, false);
      if (attachToParent) {
         // The root is added only after inflation, which requires a non-null parent whenever
         // attachToParent is true.
         parent.addView(root);
      }

      // Binding the root rather than parent keeps the lookups inside this layout, even when parent
      // holds other views.
      return bind(root);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
