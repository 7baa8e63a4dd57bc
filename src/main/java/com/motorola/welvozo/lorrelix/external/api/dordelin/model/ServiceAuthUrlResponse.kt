/*
 * Holds a single non-nullable url string; instances compare by that url as a data class.
 */
package com.motorola.welvozo.lorrelix.external.api.dordelin.model

data class ServiceAuthUrlResponse(
    val url: String
)
