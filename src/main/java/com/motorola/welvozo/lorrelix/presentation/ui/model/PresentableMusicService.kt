/*
 * Pairs a drawable icon and a string name resource with the MusicServiceInfo they present for one
 * music service.
 */
package com.motorola.welvozo.lorrelix.presentation.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceInfo

data class PresentableMusicService(
    @DrawableRes
    val iconResId: Int,
    @StringRes
    val nameResId: Int,
    val musicServiceInfo: MusicServiceInfo
)
