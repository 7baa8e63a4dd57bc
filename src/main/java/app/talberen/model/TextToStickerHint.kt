/*
 * Pairs a required title string resource with an optional subtitle resource.
 */
package app.talberen.model

import androidx.annotation.StringRes

data class TextToStickerHint(@StringRes val title: Int, @StringRes val subtitle: Int?)
