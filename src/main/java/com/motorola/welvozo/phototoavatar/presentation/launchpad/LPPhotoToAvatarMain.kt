/*
 * Shows the launchpad's photo-to-avatar start screen and decides whether to keep it or go straight
 * to the photo picker. Once the view exists it sets the activity title. If an avatar is already
 * ready, it wires up the button right away. Otherwise a coroutine reads the avatar state and
 * either shows a credits warning and wires the button, or navigates to the picker. The binding
 * lives from onCreateView to onDestroyView, and every use of it is null-safe.
 */
package com.motorola.welvozo.phototoavatar.presentation.launchpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.LpPhotoToAvatarMainBinding
import directions.LaunchpadNavigation
import extensions.FragmentNavigator
import uiutils.applyWindowInsets
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.PhotoToAvatarLoadingConstants
import app.analytics4.PhotoToAvatarViewModel

internal class LPPhotoToAvatarMain : Fragment() {

    private var binding: LpPhotoToAvatarMainBinding? = null

    /**
     * Scoped to the activity, so LPPhotoToAvatarPhotoPicker, which asks with the same owner, gets
     * this same instance.
     */
    private val viewModel by viewModel<PhotoToAvatarViewModel>(ownerProducer = { requireActivity() })

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        activity?.setTitle(getString(PhotoToAvatarLoadingConstants.titleRes))

        // A ready avatar skips the credits check, so no warning is shown.
        if (viewModel.isAvatarReady()) {
            setupViews()
        } else {
            // getAvatarState is suspending, so the check runs in a coroutine and the screen is
            // wired only after it returns.
            lifecycleScope.launch {
                val pass = updateCreditsWarning()
                if (pass) {
                    setupViews()
                } else {
                    navigateToPhotoPicker()
                }
            }
        }
    }

    // Returns true when the main screen stays visible with a credits warning.
    private suspend fun updateCreditsWarning(): Boolean {
        // A missing state or renew date returns false, which sends the user to the picker.
        val info = viewModel.getAvatarState() ?: return false
        val renewDate = info.renewDate ?: return false
        // Zero or fewer usages shows the no-credits warning and keeps the screen, for example 0
        // remaining.
        if (info.remainingUsages <= 0) {
            binding?.noCreditsWarning?.setRenewDate(renewDate)
            return true
        } else {
            // Positive usages, such as 3, keep the screen only if bindRemainingCredits returns
            // true; a null binding gives false.
            return binding?.lowCreditsWarning?.bindRemainingCredits(
                remainingCredits = info.remainingUsages,
                renewDate = renewDate
            ) == true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Keeps the binding for the later null-safe calls and returns its root as the fragment's
        // view.
        return LpPhotoToAvatarMainBinding.inflate(layoutInflater).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Setting this to null makes later binding calls, such as from a coroutine that is still
        // running, do nothing.
        binding = null
    }

    private fun setupViews() {
        binding?.apply {
            createAvatarButton.setOnClickListener {
                // Drops the previous result before a new photo is picked.
                viewModel.discardAvatarResult()
                navigateToPhotoPicker()
            }

            root.applyWindowInsets()
        }
    }

    private fun navigateToPhotoPicker() {
        FragmentNavigator.navigate(
            this@LPPhotoToAvatarMain,
            LaunchpadNavigation.toPhotoPicker()
        )
    }

}
