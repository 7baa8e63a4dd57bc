/*
 * Pairs a required title string resource id with an optional body string resource id.
 */
package app.model

import androidx.annotation.StringRes

data class ProcessHint(
    @StringRes val title: Int,
    @StringRes val body: Int?
)
