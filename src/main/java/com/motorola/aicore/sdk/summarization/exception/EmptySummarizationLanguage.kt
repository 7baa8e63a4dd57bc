/*
 * Exception signalling that the summarization language value is empty.
 */
package com.motorola.aicore.sdk.summarization.exception

internal class EmptySummarizationLanguage(message: String = "The summarization language value is empty.") : Exception(message)
