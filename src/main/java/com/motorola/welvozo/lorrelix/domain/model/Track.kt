/*
 * Holds one track as a plain pair of name and artist.
 */
package com.motorola.welvozo.lorrelix.domain.model

data class Track(val name: String, val artist: String)
