/*
 * Defines the closed set of payloads that a successful API call can carry. Each subclass wraps the
 * fields of one kind of response, so a when over the subtype can be exhaustive.
 */
package com.motorola.welvozo.lorrelix.repository.model

import com.motorola.welvozo.lorrelix.domain.model.Track

sealed class APIResponse {

    data class Attestation(
        val token: String
    ) : APIResponse()

    data class AttestationNounce(
        val nounce: String
    ) : APIResponse()

    data class Auth(
        val token: String
    ) : APIResponse()

    data class ServiceAuthUrl(
        val url: String
    ) : APIResponse()

    data class UnlinkMusicService(
        val deletedCount: Int,
        val message: String
    ) : APIResponse()

    /**
     * playlistId may be null, and success, tracksAdded and missingTracks are each reported on
     * their own.
     */
    data class CreatePlaylistCloudResponse(
        val success: Boolean,
        val engine: String,
        val message: String,
        val playlistId: String?,
        val tracksAdded: Int,
        val missingTracks: List<Track>
    ) : APIResponse()

    data class MusicServiceList(
        val services: List<String>
    ) : APIResponse()

}
