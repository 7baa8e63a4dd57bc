/*
 * Holds one parameter of an action as a name-value string pair.
 */
package com.motorola.welvozo.lorrelix.external.api.synotro.model

data class L2ActionParameter(
    val name: String,
    val value: String
)
