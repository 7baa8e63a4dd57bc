/*
 * Holds the settings for an AI search request. The required user query goes into the Builder's
 * constructor. Chained setters override optional values, and build copies them all into a
 * read-only instance.
 */
package com.motorola.aicore.sdk.globalsearch

/**
 * The constructor is private, so instances come only from Builder.build, which always passes every
 * argument and never relies on these defaults.
 */
class AISearchParams private constructor(
    val userQuery: String,
    val aiSearchEngine: String = "auto",
    val retry: Boolean = false,
    val pkbUsage: Boolean = false,
    val localeCode: String = "und",
    val internalMetadata: String? = null,
    val answerTypes: List<String> = emptyList()
) {
    class Builder(
        private val userQuery: String
    ) {
        private var aiSearchEngine: String = "auto"
        private var retry: Boolean = false
        private var pkbUsage: Boolean = false
        private var localeCode: String = "und"
        private var answerTypes: List<String> = emptyList()
        private var internalMetadata: String? = null

        /**
         * Each setter changes this builder and returns it so calls can chain; calling a setter
         * again overwrites the earlier value.
         */
        fun aiSearchEngine(@AI_SEARCH_ENGINE engine: String): Builder {
            this.aiSearchEngine = engine
            return this
        }

        fun retry(retry: Boolean): Builder {
            this.retry = retry
            return this
        }

        fun pkbUsage(pkbUsage: Boolean): Builder {
            this.pkbUsage = pkbUsage
            return this
        }

        fun localeCode(@ISO_639_1_CODE code: String): Builder {
            this.localeCode = code
            return this
        }

        /**
         * The list reference is kept as given, so later changes to a mutable list passed here show
         * up in built params.
         */
        fun answerTypes(types: List<@ANSWER_TYPE String>): Builder {
            this.answerTypes = types
            return this
        }

        fun internalMetadata(metadata: String?): Builder {
            this.internalMetadata = metadata
            return this
        }

        /**
         * Can be called more than once; each call makes a new instance from the builder's current
         * values.
         */
        fun build(): AISearchParams {
            return AISearchParams(
                userQuery = userQuery,
                aiSearchEngine = aiSearchEngine,
                retry = retry,
                pkbUsage = pkbUsage,
                localeCode = localeCode,
                internalMetadata = internalMetadata,
                answerTypes = answerTypes
            )
        }
    }
}
