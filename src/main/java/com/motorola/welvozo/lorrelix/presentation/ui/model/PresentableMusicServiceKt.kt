/*
 * Provides a fixed two-entry list of presentable music services that pairs each service's icon and
 * name resources with its info. JvmName sets the name of the Java class that holds these top-level
 * members.
 */
@file:JvmName("PresentableMusicServiceKt")

package com.motorola.welvozo.lorrelix.presentation.ui.model

import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceInfo
import resources.IconIds
import resources.Strings

/**
 * The order is Amazon Music, then Spotify. The isLinked flags are literal constants here: true for
 * Amazon Music and false for Spotify.
 */
val presentableMusicServices = listOf(
    PresentableMusicService(
        iconResId = IconIds.amazonMusic,
        nameResId = Strings.amazonMusic,
        musicServiceInfo = MusicServiceInfo(
            service = MusicService.AMAZON_MUSIC,
            isLinked = true
        )
    ),
    PresentableMusicService(
        iconResId = IconIds.spotify,
        nameResId = Strings.spotify,
        musicServiceInfo = MusicServiceInfo(
            service = MusicService.SPOTIFY,
            isLinked = false
        )
    )
)
