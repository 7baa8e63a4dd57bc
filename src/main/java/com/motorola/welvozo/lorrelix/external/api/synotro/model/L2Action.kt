/*
 * Describes one named action with its ordered list of name-value parameters.
 */
package com.motorola.welvozo.lorrelix.external.api.synotro.model

data class L2Action(
    val name: String,
    val parameters: List<L2ActionParameter>
)
