/*
 * Hosts the text prompt screen for sticker generation. On view creation it checks the activity's
 * intent extras: if a prompt is already pending it goes straight to the shimmer screen; otherwise
 * it wires the input, watches generation status and shows the credit warnings. Generation status
 * from the shared TextToStickerViewModel drives the UI: success and failure go to the preview
 * screen, and generating shows a loading state. The mic button runs the RECORD_AUDIO permission
 * flow before listening starts. The analytics session begins in onViewCreated and ends in
 * onDestroy, together with the state reset.
 */
package com.motorola.welvozo.texttosticker.presentation.launchpad

import ai.operation.AppLogger
import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel
import app.moderation.Result
import dialog.PermissionRationaleDialog
import directions.LaunchpadDirections
import app.ui.FragmentNavigator
import app.ui.ViewUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import resources.StringRes2
import viewbinding.InputBinding

class LPTextToStickerMainFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every use goes through a safe call, so
     * callbacks that arrive after the view is gone do nothing.
     */
    private var binding: InputBinding? = null
    /**
     * Activity-scoped Koin view models, so their state is shared with other fragments in the same
     * activity.
     */
    private val mainViewModel by activityViewModel<TextToStickerViewModel>()
    private val stickerViewModel by activityViewModel<AnalyticsViewModel>()
    /**
     * Holds whether a rationale was due when the mic was tapped, read before the request so
     * onPermissionResult can compare it with the state afterwards.
     */
    private var recordPermissionRequested = false

    /**
     * Registered as a property initializer because an activity result launcher must be registered
     * before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted -> onPermissionResult(granted) }

    /**
     * A prompt extra alone is enough. Otherwise the summary and data extras must both be present,
     * so a summary without data returns false.
     */
    private fun hasPendingPrompt(): Boolean {
        val extras = activity?.intent?.extras ?: return false
        val inputText = extras.getString("com.motorola.welvozo.NM_TTS_PROMPT")
        if (inputText != null) return true
        val l2Summary = extras.getString("com.motorola.welvozo.TTS_L2_SUMMARY")
        return l2Summary != null && extras.getString("com.motorola.welvozo.TTS_L2_DATA") != null
    }

    /**
     * Exits quietly if there is no history or no renew date. For example, 0 or fewer remaining
     * usages shows the no-credits warning, while 3 binds the low-credits warning with 3 and the
     * date.
     */
    private fun observeCredits() {
        lifecycleScope.launch {
            val credits = mainViewModel.loadHistory() ?: return@launch
            val renewDate = credits.renewDate ?: return@launch
            if (credits.remainingUsages <= 0L) {
                binding?.noCreditsWarning?.setRenewDate(renewDate)
            } else {
                binding?.lowCreditsWarning?.bindRemainingCredits(
                    credits.remainingUsages,
                    renewDate,
                )
            }
        }
    }

    private fun navigateToShimmer() {
        FragmentNavigator.navigate(
            this,
            LaunchpadDirections.actionLaunchpadTextToStickerShimmer(),
        )
    }

    private fun navigateToPreview() {
        FragmentNavigator.navigate(
            this,
            LaunchpadDirections.actionLaunchPadMainFragmentToLaunchPadPreviewFragment(),
        )
    }

    private fun onPermissionResult(granted: Boolean) {
        // The dialog is shown only when the system will no longer ask for the permission itself.
        when {
            granted -> binding?.inputText?.startListening()
            // Returns if a rationale was due before the request, or is due now, so the dialog
            // appears only when both checks are false.
            recordPermissionRequested -> return
            shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) -> return

            else -> FragmentNavigator.showDialog(this, PermissionRationaleDialog())
        }
    }

    private fun submitPrompt() {
        val prompt = binding?.inputText?.inputText?.text?.toString()
        // The button is disabled even for a blank prompt and only comes back when the text
        // changes.
        binding?.button?.isEnabled = false
        if (!prompt.isNullOrBlank()) {
            mainViewModel.generateFromPrompt(prompt)
        } else {
            AppLogger.d { "No prompt provided" }
        }
    }

    private fun observeResults() {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is not
        // duplicated when the view is recreated.
        mainViewModel.getStatusLiveData().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> {
                    AppLogger.d { "navigateToPreview" }
                    stickerViewModel.logEventMsp()
                    navigateToPreview()
                }

                is Result.Consumed -> {
                    AppLogger.d { "content already consumed, returned to main fragment" }
                    binding?.inputText?.showIdleState()
                }

                is Result.Generating -> {
                    binding?.let {
                        it.button.isEnabled = false
                        // The generating state also reveals the low-credits warning view.
                        ViewUtils.show(it.lowCreditsWarning)
                        it.inputText.showLoadingState()
                    }
                }

                is Result.Failure -> {
                    Log.e(AppLogger.tag(), "error while generating stickers")
                    // A failure also leads to the preview screen rather than staying on the input.
                    navigateToPreview()
                }

                null -> Unit
            }
        }
    }

    private fun setupInput() {
        binding?.let {
            it.button.setOnClickListener { _ ->
                submitPrompt()
            }

            val textView = it.inputText.inputText
            textView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Whitespace-only text enables the button, but submitPrompt then rejects it as
                    // blank.
                    it.button.isEnabled = !s.isNullOrEmpty()
                    it.inputText.updateClearButton()
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            textView.hint = getString(StringRes2.hint)

            it.inputText.setMicButton {
                recordPermissionRequested = shouldShowRequestPermissionRationale(
                    Manifest.permission.RECORD_AUDIO
                )
                permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with the fragment's own layoutInflater and not attached to the container.
        binding = InputBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setTitle(getString(StringRes2.title))

        // The pending-prompt path skips input setup and observers, but the session is started on
        // both paths.
        if (hasPendingPrompt()) {
            navigateToShimmer()
        } else {
            setupInput()
            observeResults()
            observeCredits()
        }
        stickerViewModel.startSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Done in onDestroy rather than onDestroyView, so it runs once per fragment instance and
        // not on every view recreation.
        stickerViewModel.endSession()
        mainViewModel.clearState()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.resetStaleLoading()
    }

    override fun onPause() {
        // Listening is stopped before super.onPause so the recognizer is not left running while
        // the screen is paused.
        binding?.inputText?.stopListening()
        super.onPause()
    }

    companion object
}
