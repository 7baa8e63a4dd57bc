/*
 * Singleton that extends the shared use-case response type with global search response keys and a
 * nested safety failure case.
 */
package com.motorola.aicore.sdk.globalsearch

import com.motorola.aicore.sdk.model.UseCaseResponseImpl

object GlobalSearchResponse : UseCaseResponseImpl() {

    val AVAILABLE_SEARCH_ENGINES = "list_ai_search_engines_available"

    val AVAILABLE_LOCALE_CODES = "get_available_language_success"

    object Failure : UseCaseResponseImpl.Failure() {

        object Safety : UseCaseResponseImpl.Failure.Safety()

    }

}
