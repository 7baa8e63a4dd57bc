/*
 * Builds the home screen's side drawer: it inflates a view binding, then sets each entry's
 * visibility and click action from intents that the activity-shared home view model supplies.
 * Sign-in state from the shared sign-in view model drives the account row. One observer swaps
 * between the sign-in and sign-out actions, and a second fills in the name and email when user
 * info arrives. Inset values from a shared state model become top and bottom padding on the scroll
 * view. The binding exists only between onCreateView and onDestroyView, so every setup step reads
 * it through a null-safe call and runs from onViewCreated.
 */
package com.motorola.welvozo.dashboard.presentation.dashboard.ui.home.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.databinding.DrawerMenuBinding
import app.features.HomeViewModel
import app.resources.ColorRes
import app.state.DefaultState
import app.utils.ToastUtils
import app.utils.ViewUtils
import auth2.SignInViewModel
import com.motorola.welvozo.R
import devicecheck.RegionCheck
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DrawerMenuFragment : Fragment() {

    /**
     * These are activity-scoped through Koin, so the drawer shares each instance with the host
     * activity and any sibling fragments.
     */
    private val homeViewModel by activityViewModel<HomeViewModel>()
    private val signInViewModel by activityViewModel<SignInViewModel>()
    private val defaultState by activityViewModel<DefaultState>()

    /**
     * Holds the inflated views only while the fragment's view exists.
     */
    private var binding: DrawerMenuBinding? = null

    private fun setupAboutClick() {
        binding?.aboutBtn?.let { aboutBtn ->
            aboutBtn.setOnClickListener {
                context?.startActivity(homeViewModel.getAboutIntent())
            }
        }
    }

    private fun setupFeedbackClick() {
        binding?.feedbackBtn?.let { feedbackBtn ->
            feedbackBtn.isInvisible = !homeViewModel.isFeedbackEnabled()
            feedbackBtn.setOnClickListener {
                // When the view model returns a null intent, the tap does nothing.
                homeViewModel.getFeedbackIntent()?.let { feedbackBtn.context?.startActivity(it) }
            }
        }
    }

    private fun setupGalleryClick() {
        // The gallery entry is set up only on devices that pass this region check; elsewhere the
        // button keeps the visibility the layout gives it.
        if (RegionCheck.PrcDevice.isSupported()) {
            val galleryId = context?.let { ToastUtils.getGalleryId(it) }
            val intent = homeViewModel.getGalleryIntent(galleryId)
            val context = context
            // The intent is built once and shown only if something can handle it; if nothing can,
            // the button is left untouched.
            if (context != null && ToastUtils.canHandle(context, intent)) {
                binding?.galleryBtn?.let { galleryBtn ->
                    ViewUtils.show(galleryBtn)
                    galleryBtn.setOnClickListener {
                        // Hide the entry once the gallery can no longer handle the intent
                        val buttonContext = galleryBtn.context
                        if (buttonContext != null && ToastUtils.canHandle(buttonContext, intent)) {
                            galleryBtn.context?.startActivity(intent)
                        } else {
                            ViewUtils.hide(galleryBtn)
                        }
                    }
                }
            }
        }
    }

    private fun setupHelpClick() {
        binding?.helpBtn?.let { helpBtn ->
            helpBtn.isInvisible = !homeViewModel.isHelpEnabled()
            helpBtn.setOnClickListener {
                homeViewModel.getHelpIntent()?.let { helpBtn.context?.startActivity(it) }
            }
        }
    }

    private fun observeSignIn() {
        signInViewModel.signedIn
            .observe(viewLifecycleOwner) { isSignedIn ->
                if (isSignedIn) {
                    binding?.apply {
                        // When signed in, a tap signs out; the status observer below fills in the
                        // name and email, not this branch.
                        signInBtn.setOnClickListener { signInViewModel.signOut() }
                        checkIcon.isVisible = true
                    }
                } else {
                    binding?.apply {
                        signInName.apply {
                            // When signed out, the row goes back to the prompt text in the sign-in
                            // colour, and the email line is cleared and hidden.
                            text = getString(R.string.sign_in_prompt)
                            setTextColor(
                                resources.getColor(
                                    ColorRes.SIGN_IN_TEXT
                                )
                            )

                        }
                        signInBtn.setOnClickListener {
                            signInViewModel.authenticate(
                                requireContext(),
                                isSignUp = false
                            )
                        }
                        signInEmail.apply {
                            text = ""
                            isVisible = false
                        }
                        checkIcon.isInvisible = true
                    }
                }
            }
        signInViewModel.status
            .observe(viewLifecycleOwner) {
                // Null status values are skipped, so the last name and email stay on screen until
                // the signed-out branch resets them.
                it?.let { userInfo ->
                    binding?.apply {
                        signInName?.apply {
                            setTextColor(
                                resources.getColor(
                                    ColorRes.ACCOUNT_TEXT
                                )
                            )
                            text = userInfo.name
                        }
                        signInEmail?.apply {
                            text = userInfo.email
                            isVisible = true
                        }
                    }
                }
            }
    }

    private fun setupDrawerItems() {
        setupHelpClick()
        setupGalleryClick()
        setupFeedbackClick()
        setupAboutClick()
        observeSignIn()
    }

    private fun observeInsets() {
        // Only the top and bottom come from the insets; left and right keep the view's current
        // padding.
        defaultState.insets.observe(viewLifecycleOwner) { padding ->
            val top = padding.topPadding
            val bottom = padding.bottomPadding
            binding?.nestedScrollView?.apply {
                setPadding(
                    paddingLeft,
                    top,
                    paddingRight,
                    bottom
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        signInViewModel.observeState(this)
        binding = DrawerMenuBinding.inflate(layoutInflater)
        // This is non-null because it was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, for example on the back stack, so the binding is
        // dropped here with the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after onCreateView, so the binding is set and viewLifecycleOwner is available
        // to the observers.
        setupDrawerItems()
        observeInsets()
        // Requests a new inset dispatch for the scroll view once the padding observer is in place.
        binding?.nestedScrollView?.requestApplyInsets()
    }
}
