/*
 * Pairs a music service with whether it is linked.
 */
package com.motorola.welvozo.lorrelix.domain.model

data class MusicServiceInfo(
    val service: MusicService,
    val isLinked: Boolean
)
