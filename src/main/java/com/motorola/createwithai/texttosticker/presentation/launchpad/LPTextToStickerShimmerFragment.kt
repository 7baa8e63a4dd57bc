/*
 * Shows a waiting screen while a sticker is produced from extras on the launching intent, then
 * moves to the preview screen. On view creation it takes over the back press, starts observing the
 * view model's status, then reads the intent. A prompt extra starts generation, and a summary plus
 * data pair requests a suggestion. Anything else exits the flow. Extras are removed once read, so
 * a later pass does not resend them.
 */
package com.motorola.createwithai.texttosticker.presentation.launchpad

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.preview.BaseBindingFragment
import com.motorola.createwithai.texttosticker.R
import extensions.interceptBackPress
import extensions.navigateTo
import ai.operation.AppLogger
import navigation.LPTextToStickerShimmerFragmentDirections
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.moderation.Result
import app.analytics.AnalyticsViewModel
import app.analytics.TextToStickerViewModel

class LPTextToStickerShimmerFragment : BaseBindingFragment() {

    private val launchpadViewModel: TextToStickerViewModel by activityViewModel()
    private val sharedViewModel by activityViewModel<AnalyticsViewModel>()

    /**
     * False when there is no activity or no source extra.
     */
    private val isFloatingPrompt: Boolean
        get() = activity?.intent?.extras?.getString(
            "com.motorola.createwithai.CWAI_SOURCE"
        ) == "FLOATING_PROMPT"

    private fun exitFlow() {
        if (isSuggestion) {
            activity?.intent?.removeExtra("is_suggestion")
            findNavController().popBackStack(R.id.lpTtsHomeFragment, true)
        } else {
            // Hand control back to the floating prompt the flow was started from
            if (isFloatingPrompt) {
                // Before closing, asks the uxcore package to reopen its quick-launch screen in a
                // new, cleared task with no animation or invocation stroke.
                val openSettingsIntent = Intent().apply {
                    setPackage("com.motorola.uxcore")
                    action = "com.motorola.uxcore.action.QUICK_LAUNCH"
                    putExtra("com.motorola.uxcore.extra.EXTRA_SKIP_INVOCATION_STROKE_ANIMATION", true)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                context?.startActivity(openSettingsIntent)
            }
            // Runs on every non-suggestion exit, whether or not the floating prompt was
            // relaunched.
            activity?.finishAndRemoveTask()
        }
    }

    private val isSuggestion: Boolean
        get() = activity?.intent?.getBooleanExtra("is_suggestion", false) == true

    /**
     * Reads and removes the extra in one step, so a second call for the same key returns null;
     * with no activity it returns null and changes nothing.
     */
    private fun consumeExtra(key: String): String? {
        val activity = activity
        val intent = activity?.intent ?: return null
        val value = intent.extras?.getString(key)
        intent.removeExtra(key)
        return value
    }

    private fun processIntentAction() {
        // Generating means a request is already running, so nothing is sent twice; Consumed means
        // the result was already handled, so the flow ends.
        val currentStatus = launchpadViewModel.getStatusLiveData().value

        if (currentStatus is Result.Generating) return
        if (currentStatus is Result.Consumed) {
            exitFlow()
            return
        }

        // A prompt wins: when present, the summary and data extras are left unread.
        val prompt = consumeExtra("com.motorola.welvozo.NM_TTS_PROMPT")
        if (prompt != null) {
            launchpadViewModel.generateFromPrompt(prompt)
            return
        }

        val summary = consumeExtra("com.motorola.welvozo.TTS_L2_SUMMARY")
        val data = consumeExtra("com.motorola.welvozo.TTS_L2_DATA")

        // Both extras are required; if only one is present it is still removed before the flow
        // exits.
        if (summary != null && data != null) {
            launchpadViewModel.requestSuggestion(summary, data)
        } else {
            Log.e(AppLogger.tag, "Missing extra to process text to sticker L2 action")
            exitFlow()
        }
    }

    private fun observeUiState() {
        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed.
        launchpadViewModel.getStatusLiveData().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is Result.Success -> {
                    sharedViewModel.logEventMsp()
                    navigateToPreview()
                }
                is Result.Failure -> navigateToPreview()
                else -> Unit
            }
        })
    }

    private fun navigateToPreview() {
        val action = LPTextToStickerShimmerFragmentDirections.actionLaunchpadTextToStickerShimmerToLaunchpadTextToStickerPreview()
        navigateTo(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back press runs the exit logic instead of the default pop.
        interceptBackPress {
            exitFlow()
        }
        // Observing starts before the request is sent, so status changes caused by it are seen.
        observeUiState()
        processIntentAction()
    }

    companion object
}
