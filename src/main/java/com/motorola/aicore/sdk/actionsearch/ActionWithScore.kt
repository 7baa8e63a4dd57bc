/*
 * Holds one Action together with its Double score as a value pair.
 */
package com.motorola.aicore.sdk.actionsearch

data class ActionWithScore(
    val action: Action,
    val score: Double
)
