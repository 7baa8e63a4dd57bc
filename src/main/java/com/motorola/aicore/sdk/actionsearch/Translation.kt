/*
 * Holds one language's standard form of a noun and its other variant strings.
 */
package com.motorola.aicore.sdk.actionsearch

data class Translation(val lang: String, val standard: String, val variants: List<String> = emptyList())
