/*
 * Carries a numeric error code together with a list of action strings.
 */
package com.motorola.welvozo.lorrelix.external.api.synotro.model

data class L2ActionResponse(
    val errorCode: Int,
    val actions: List<String>
)
