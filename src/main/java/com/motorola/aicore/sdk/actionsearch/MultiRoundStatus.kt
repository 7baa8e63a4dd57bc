/*
 * Two multi-round states, each with a description and an integer code that init copies into public
 * properties.
 */
package com.motorola.aicore.sdk.actionsearch

enum class MultiRoundStatus (desc: String, status: Int) {
    IN_MULTIROUND("Indicates that the multi-round is in progress", 1),
    END_MULTIROUND("Indicates that the multi-round is over", 2);

    val desc: String
    val status: Int
    init {
        this.desc = desc
        this.status = status
    }
}
