/*
 * Picks which usage-limit dialog, if any, to show for a credit count and builds it from string
 * resources. Each dialog carries the result tag that its confirm button will return.
 */
package app.usagelimit

import android.content.Context
import java.util.Date

class UsageLimitDialogFactory(
    private val context: Context
) {

    // Plenty of credits: no dialog; a few left: a warning; none left: the offer to buy more
    fun create(credits: Long, date: Date?): UsageLimitDialogFragment? = when {
        // The checks run in order. For example, 11 credits gives null, 10 down to 1 give the
        // warning, and 0 or any negative count falls to the purchase dialog.
        credits > 10 -> null
        credits > 0 -> createAllowUsageDialog(credits)
        else -> createPurchaseCreditsDialog()
    }

    /**
     * The credit count is put into the text. Confirming returns the tag that lets the caller's
     * action go ahead.
     */
    private fun createAllowUsageDialog(credits: Long) = UsageLimitDialogFragment.newInstance(
        context.getString(R.string.usage_limit_dialog2_info_title),
        context.getString(R.string.usage_limit_dialog2_info_text, credits.toString()),
        context.getString(R.string.usage_limit_dialog2_info_button),
        context.getString(R.string.usage_limit_dialog2_info_cancel_button),
        RESULT_OK_EXTRA_ALLOW_USAGE
    )

    /**
     * Confirming returns the tag that leads the caller to the purchase flow rather than
     * continuing.
     */
    private fun createPurchaseCreditsDialog(): UsageLimitDialogFragment {
        return UsageLimitDialogFragment.newInstance(
            context.getString(R.string.usage_limit_dialog2_buy_credits_title),
            context.getString(R.string.usage_limit_dialog2_buy_credits_text),
            context.getString(R.string.usage_limit_dialog2_buy_credits_button),
            context.getString(R.string.usage_limit_dialog2_cancel_button),
            RESULT_OK_EXTRA_PURCHASE_CREDITS
        )
    }

    companion object {

        /**
         * These tags must equal the ones UsageLimits.kt matches on, since only the string crosses
         * the fragment result.
         */
        private const val RESULT_OK_EXTRA_ALLOW_USAGE = "allow_usage"
        private const val RESULT_OK_EXTRA_PURCHASE_CREDITS = "purchase_credits"
    }
}
