/*
 * Shows the photo-to-avatar entry screen and sends the user on to the next step. View setup plays
 * or freezes the progress animation and wires the primary button to either the legal disclaimer or
 * the photo picker bottom sheet. A fragment result listener receives the chosen image URI and
 * source, checks usage limits and then opens the loading screen. The isNavigating flag is set
 * before each forward navigation and cleared in onResume, so onDestroyView ends the analytics
 * session only when the view is torn down without this screen having navigated away.
 */
package com.motorola.welvozo.phototoavatar.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.PickerBinding
import extensions.FragmentNavigator
import extensions.ToolbarHelper
import extensions.ViewUtils
import extensions.WindowHelper
import kotlinx.coroutines.launch
import ai.operation.AppLogger
import app.model.ImageSource
import app.nav.MainNavActions
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import theme.ColorRes
import app.usagelimit.checkUsageLimits
import app.analytics4.PhotoToAvatarViewModel
import app.analytics4.UsageAnalyticsViewModel

class PhotoToAvatarPickerFragment : Fragment() {
    private var binding: PickerBinding? = null
    /**
     * Stays true from the moment this screen starts a navigation until it resumes again; only
     * onDestroyView reads it.
     */
    private var isNavigating = false

    /**
     * Both view models are scoped to the activity, so the avatar state and the analytics session
     * outlive this fragment's view and are shared with the other screens in the flow.
     */
    private val photoToAvatarViewModel: PhotoToAvatarViewModel by activityViewModel()

    private val usageAnalyticsViewModel: UsageAnalyticsViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = PickerBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.let {
            WindowHelper.setupEdgeToEdge(it)
            // Turning off contrast enforcement stops the system from drawing a scrim behind the
            // navigation bar over the edge-to-edge content.
            it.isNavigationBarContrastEnforced = false
        }
        binding?.let {
            WindowHelper.applyInsets(it.root, supportTwoPanes = true)
        }
        setupToolbar()
        setupViews()
        listenForPickerResult()
        setupBackHandler()
        // A new session starts each time the view is created and is ended by onDestroyView or the
        // back handler.
        usageAnalyticsViewModel.startSession()
    }

    override fun onResume() {
        super.onResume()
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "onResume")
        }
        // Returning to this screen from a dialog or a later screen clears the flag, so a later
        // destroy that is not a navigation ends the session.
        isNavigating = false
    }

    override fun onDestroyView() {
        val tag = AppLogger.tag
        if (AppLogger.isEnabled) {
            Log.d(tag, "onDestroyView")
        }
        // After a forward navigation the session is left open so that it carries on into the next
        // screen.
        if (!isNavigating) {
            usageAnalyticsViewModel.endSession()
        }
        // Once binding is null, every binding?.let block in this class does nothing.
        binding = null
        super.onDestroyView()
    }

    private fun setupToolbar() {
        binding?.let {
            (activity as? AppCompatActivity)?.let { activity ->
                ToolbarHelper.setupToolbar(
                    activity = activity,
                    toolbar = it.toolbar,
                    showBackButton = true,
                ) { FragmentNavigator.navigateUp(this) }
            }
            ViewUtils.applyTopInset(it.toolbar)
            activity?.let { fragmentActivity ->
                ToolbarHelper.setStatusBarColor(fragmentActivity, ColorRes.systemBarBackground)
                ToolbarHelper.setNavigationBarColor(fragmentActivity, ColorRes.systemBarBackground)
            }
        }
    }

    private fun setupViews() {
        binding?.let { binding ->
            // Play the animation when the view model asks for it, otherwise show its last frame
            if (photoToAvatarViewModel.isAvatarReady()) {
                binding.progress.playAnimation()
                // Discarding the result means a recreated view shows the last frame instead of
                // playing the animation again.
                photoToAvatarViewModel.discardAvatarResult()
            } else {
                binding.progress.setProgress(1.0f)
            }

            binding.primaryButton.setOnClickListener {
                // The bottom sheet opens only after the terms are accepted; until then the button
                // opens the disclaimer dialog.
                if (photoToAvatarViewModel.isTermsAccepted()) {
                    navigateToBottomSheet()
                } else {
                    isNavigating = true
                    FragmentNavigator.navigate(
                        fragment = this,
                        directions = MainNavActions.toLegalDisclaimerDialog()
                    )
                }
            }

            binding.infoButton.setOnClickListener {
                isNavigating = true
                FragmentNavigator.navigate(
                    fragment = this,
                    directions = MainNavActions.toInformationDialog()
                )
            }
        }
    }

    private fun navigateToBottomSheet() {
        isNavigating = true
        FragmentNavigator.navigate(
            fragment = this,
            directions = MainNavActions.toPhotoPickerBottomSheet()
        )
    }

    private fun listenForPickerResult() {
        // The key and bundle entries must match the ones the picker sets. If the image source is
        // missing, it falls back to NONE.
        FragmentNavigator.setResultListener(this, "picker_ok") { _, bundle ->
            val uriString = bundle.getString("picker_selected_uri")
            val imageSource =
                bundle.getSerializable("picker_image_source", ImageSource::class.java) ?: ImageSource.NONE
            // A result without a URI is ignored, with no tracking and no navigation.
            if (uriString != null) {
                // getAvatarState suspends, so it runs in lifecycleScope, which is cancelled when
                // the fragment is destroyed.
                lifecycleScope.launch {
                    val usageLimits = photoToAvatarViewModel.getAvatarState()
                    if (usageLimits != null) {
                        // Tracking and navigation sit inside this callback, so they happen only if
                        // checkUsageLimits invokes it for the remaining usages and renew date.
                        checkUsageLimits(
                            usageLimits.remainingUsages,
                            usageLimits.renewDate,
                        ) {
                            usageAnalyticsViewModel.trackImageSourceSelected(imageSource)
                            onImageSelected(Uri.parse(uriString))
                        }
                    } else {
                        // When there is no avatar state, tracking and navigation are not gated.
                        // cancelAvatar runs after selectImage and the navigation request.
                        usageAnalyticsViewModel.trackImageSourceSelected(imageSource)
                        onImageSelected(Uri.parse(uriString))
                        photoToAvatarViewModel.cancelAvatar()
                    }
                }
            }
        }
    }

    private fun onImageSelected(uri: Uri) {
        // The image is stored in the shared view model before navigating, so the loading screen
        // can read it.
        photoToAvatarViewModel.selectImage(uri)
        navigateToLoading()
    }

    private fun navigateToLoading() {
        isNavigating = true
        FragmentNavigator.navigate(
            fragment = this,
            directions = MainNavActions.toAvatarLoading()
        )
    }

    private fun setupBackHandler() {
        // Pressing back ends the session and finishes the activity, which also removes its task
        // from recents.
        FragmentNavigator.handleBackPressed(this) {
            usageAnalyticsViewModel.endSession()
            activity?.finishAndRemoveTask()
        }
    }
}
