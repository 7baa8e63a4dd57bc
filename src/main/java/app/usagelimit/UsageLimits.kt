/*
 * Gates an action on the user's remaining credits. When the factory returns no dialog, the action
 * runs at once. Otherwise the dialog is shown and its fragment result decides what happens next. A
 * confirmed warning runs the action, a confirmed purchase offer calls openBriraLio, and cancelling
 * or dismissing does neither.
 */
package app.usagelimit

import android.content.Context
import androidx.fragment.app.Fragment
import app.analytics3.LongPreferenceStore
import app.briralio.BriraLioLauncher
import app.ui.FragmentNavigator
import devicecheck.RegionCheck
import org.koin.android.ext.android.get
import java.util.Date

fun Fragment.showUsageLimits() {
    initAnalytics()
}

fun Fragment.checkUsageLimits(credits: Long, resetDate: Date?, onContinue: () -> Unit) {
    val dialog = get<UsageLimitDialogFactory>().create(credits, resetDate)

    // The listener is registered before the dialog is shown, so the result posted on confirm has a
    // receiver.
    if(dialog != null) {
        trackUsageLimitEvent(credits)
        listenForResult(onContinue)
        FragmentNavigator.showDialog(this, dialog)
    } else {
        onContinue()
    }
}

private fun Fragment.trackUsageLimitEvent(credits: Long) {
    if (RegionCheck.isSupported()) return
    // Only the counts 0, 1 and 10 are recorded; 5 credits shows the warning but logs nothing.
    when (credits) {
        0L -> logEvent("aphmtserl")
        1L -> logEvent("aphmtseon")
        10L -> logEvent("aphmtsetn")
    }
}

private fun Fragment.logEvent(event: String) {
    // Each event key names its own stored counter, which grows by one per call.
    get<LongPreferenceStore>().increment(event)
}

private fun Fragment.listenForResult(onAllowUsage: () -> Unit) {
    FragmentNavigator.setFragmentResultListener(this, RESULT_OK) { _, result ->
        val okExtra = result.getString(RESULT_OK_EXTRA)
        when(okExtra) {
            RESULT_OK_EXTRA_ALLOW_USAGE -> onAllowUsage()
            // Any other or missing tag is ignored, so the action is not run.
            RESULT_OK_EXTRA_PURCHASE_CREDITS -> showUsageLimits()
        }
    }
}

private fun Fragment.initAnalytics() {
    val briraLioLauncher: BriraLioLauncher = BriraLioLauncher
    val requireContext: Context = requireContext()
    briraLioLauncher.openBriraLio(requireContext)
}

/**
 * Must equal the matching constants in UsageLimitDialogFragment and UsageLimitDialogFactory.
 */
private const val RESULT_OK = "usage_limits_result_ok"
private const val RESULT_OK_EXTRA = "usage_limits_result_ok_extra"
private const val RESULT_OK_EXTRA_ALLOW_USAGE = "allow_usage"
private const val RESULT_OK_EXTRA_PURCHASE_CREDITS = "purchase_credits"
