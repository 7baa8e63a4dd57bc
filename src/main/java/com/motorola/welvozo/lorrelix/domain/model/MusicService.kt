/*
 * Links each music service to its cloud name.
 */
package com.motorola.welvozo.lorrelix.domain.model

enum class MusicService(val cloudName: String) {
    AMAZON_MUSIC("amazon"),
    SPOTIFY("spotify")
    ;

    companion object {
        private val ENTRY_MAP = MusicService.entries.associateBy { it.cloudName }
        /**
         * Exact, case-sensitive lookup: any name not in the map gives null.
         */
        fun fromString(serviceName: String): MusicService? {
            return ENTRY_MAP[serviceName]
        }
    }
}
