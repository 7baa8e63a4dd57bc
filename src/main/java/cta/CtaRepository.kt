package cta

import app.callback2.Checkable

/**
 * Records that the user agreed to the terms shown by CTAActivity; the launch router reads the
 * same flag through [Checkable].
 */
class CtaRepository(private val ctaStatus: Checkable) {
    fun acceptTerms() = ctaStatus.setChecked(true)
}
