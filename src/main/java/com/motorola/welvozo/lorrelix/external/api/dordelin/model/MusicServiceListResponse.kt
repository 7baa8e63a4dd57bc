/*
 * Holds the services list of strings; the list reference itself cannot be null.
 */
package com.motorola.welvozo.lorrelix.external.api.dordelin.model

data class MusicServiceListResponse(
    val services: List<String>
)
