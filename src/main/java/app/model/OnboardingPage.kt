/*
 * Holds one onboarding screen's drawable resource id, with an optional title and body text.
 */
package app.model

import androidx.annotation.DrawableRes

data class OnboardingPage(
    @DrawableRes val assetId: Int,
    val title: String?,
    val body: String?,
)
