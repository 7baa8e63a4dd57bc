/*
 * A prompt ends either in an Error with its ErrorType, or in a Success carrying playlist data, the
 * user's prompt and whether it came from a suggestion.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.model

import com.motorola.welvozo.lorrelix.domain.model.ErrorType

sealed class PromptResult {
    data class Error(val errorType: ErrorType) : PromptResult()

    data class Success(
        val playlistData: String,
        val userPrompt: String,
        val fromSuggestion: Boolean,
    ) : PromptResult()
}
