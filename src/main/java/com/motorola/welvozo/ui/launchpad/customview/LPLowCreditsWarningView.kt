package com.motorola.welvozo.ui.launchpad.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.card.MaterialCardView
import app.analytics3.LongPreferenceStore
import ib.ColorRes
import ie.StringRes
import app.binding.LpLowCreditsWarningBinding
import org.koin.java.KoinJavaComponent
import app.datetime.ShortDateFormatter
import u3.applyTouchFeedback
import u3.dpToPx
import u3.hide
import u3.show
import java.util.Date

/**
 * Warning card driven by bindRemainingCredits; only shown at exactly 10 or exactly 1 remaining
 * credits, hidden otherwise.
 */
class LPLowCreditsWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: LpLowCreditsWarningBinding =
        LpLowCreditsWarningBinding.inflate(LayoutInflater.from(context), this)
    private val dateFormatter: ShortDateFormatter = ShortDateFormatter()

    init {
        applyCardStyle()
        setupCreditsButton()
    }

    /**
     * Resolves the store from Koin on every call and increments the counter keyed by the given
     * event name.
     */
    private fun logEvent(analyticsEvent: String) {
        KoinJavaComponent.getKoin().get<LongPreferenceStore>().increment(analyticsEvent)
    }

    private fun setupCreditsButton() {
        binding.lpCreditsButton.applyTouchFeedback()
        // Passes this card, not the button, so a click hides the whole warning until a later bind
        // shows it again.
        binding.lpCreditsButton.setOnClickListener { onButtonClick(this) }
    }

    private fun onButtonClick(view: View) {
        view.hide()
    }

    private fun applyCardStyle() {
        radius = 8.dpToPx().toFloat()
        setCardBackgroundColor(context.getColor(ColorRes.CREDITS_WARNING_BACKGROUND))
        cardElevation = 0f
    }

    /**
     * Binds remaining credits data to the warning view and manages its visibility.
     *
     * Displays warning cards based on remaining credit thresholds:
     * - **10 credits remaining:** Low credits warning
     * - **1 credit remaining:** Last credit warning
     * - **All other values:** Hides the warning view
     *
     * Each warning displays a message including the user's renewal date.
     *
     * @param renewDate The next credit renewal date, formatted and inserted into the warning message
     * @param remainingCredits The number of credits remaining, used to determine warning type and content
     * @return `true` if a warning was displayed (credits = 10 or 1), `false` if view was hidden (all other values)
     */
    fun bindRemainingCredits(remainingCredits: Long, renewDate: Date): Boolean {
        // Exact matches only: 9 or 11 credits hide the card. Each bind at 10 or 1 logs again, so
        // rebinding at the same count increments the counter again.
        val isVisible = when (remainingCredits) {
            10L -> {
                logEvent(TEN_CREDITS_EVENT)
                // The renewal date, not today, is formatted and substituted into the body string.
                val todayString = dateFormatter.format(renewDate)
                binding.creditsTitle.setText(StringRes.LOW_CREDITS_10_TITLE)
                binding.creditsMessage.text = binding.root.context.getString(StringRes.LOW_CREDITS_10_BODY, todayString)
                this.show()
                true
            }
            1L -> {
                logEvent(ONE_CREDIT_EVENT)
                val todayString = dateFormatter.format(renewDate)
                binding.creditsTitle.setText(StringRes.LOW_CREDITS_1_TITLE)
                binding.creditsMessage.text = binding.root.context.getString(StringRes.LOW_CREDITS_1_BODY, todayString)
                this.show()
                true
            }
            else -> {
                this.hide()
                false
            }
        }
        return isVisible
    }

    private companion object {
        /**
         * Counter keys passed to logEvent.
         */
        private const val TEN_CREDITS_EVENT = "aphmtsetn"
        private const val ONE_CREDIT_EVENT = "aphmtseon"
    }

}
