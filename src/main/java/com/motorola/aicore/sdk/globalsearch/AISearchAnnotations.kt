package com.motorola.aicore.sdk.globalsearch

/** Marks a string naming the search engine of an AI search request. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AI_SEARCH_ENGINE

/** Marks a two-letter ISO 639-1 language code (or "und"). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class ISO_639_1_CODE

/** Marks a string naming a kind of answer the search may return. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class ANSWER_TYPE
