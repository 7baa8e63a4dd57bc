/*
 * A card shown when no credits remain. setRenewDate increments a stored analytics counter, fills
 * the message with the formatted renewal date and shows the card. The dismiss button triggers back
 * navigation on the hosting activity. The card's radius, colors, elevation and stroke are fixed
 * during construction.
 */
package com.motorola.welvozo.ui.launchpad.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.activity.ComponentActivity
import com.google.android.material.card.MaterialCardView
import app.analytics3.LongPreferenceStore
import ib.ColorRes
import ie.StringRes
import app.binding.LpNoCreditsWarningBinding
import org.koin.java.KoinJavaComponent
import app.datetime.ShortDateFormatter
import u3.dpToPx
import u3.show
import java.util.Date

class LPNoCreditsWarningView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: LpNoCreditsWarningBinding =
        LpNoCreditsWarningBinding.inflate(LayoutInflater.from(context), this)
    private val dateFormatter: ShortDateFormatter = ShortDateFormatter()

    init {
        applyCardStyle()
        setupDismissButton()
    }

    /**
     * Resolves the store from the global Koin container on each call, so Koin must already be
     * started before this runs.
     */
    private fun logNoCreditsEvent() {
        KoinJavaComponent.getKoin().get<LongPreferenceStore>().increment("aphmtserl")
    }

    private fun setupDismissButton() {
        binding.dismissButton.setOnClickListener { onDismissClick(binding) }
    }

    private fun onDismissClick(binding: LpNoCreditsWarningBinding) {
        val context = binding.root.context

        // Only a ComponentActivity context dispatches back; any other context, such as a wrapper,
        // makes the click do nothing.
        when (context) {
            is ComponentActivity -> {
                context.onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun applyCardStyle() {
        radius = 16.dpToPx().toFloat()
        setCardBackgroundColor(context.getColor(ColorRes.NO_CREDITS_BACKGROUND))
        cardElevation = 1f
        strokeColor = context.getColor(ColorRes.NO_CREDITS_STROKE)
        strokeWidth = 1.dpToPx()
    }

    fun setRenewDate(renewDate: Date) {
        // Each call increments the counter again, so binding the same date twice counts twice.
        logNoCreditsEvent()
        val todayString = dateFormatter.format(renewDate)
        binding.messageText.text = binding.root.context.getString(
            StringRes.NO_CREDITS_BODY,
            todayString
        )
        this.show()
    }

}
