/*
 * Playlist visibility, each with its lowercase string value.
 */
package com.motorola.welvozo.lorrelix.domain.model

enum class PlaylistVisibility (val visibilityValue: String) {
    PUBLIC("public"),
    PRIVATE("private")
}
