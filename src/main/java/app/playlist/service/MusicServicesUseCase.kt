/*
 * Builds the list of music services the user can pick by combining the account's linked services
 * with those enabled remotely. getAvailableMusicServices fetches both lists, maps each account
 * failure to the matching result failure, and on success hands off to pickAvailableServices. Only
 * services in a fixed candidate list can appear, each flagged by whether the account links it.
 */
package app.playlist.service

import ai.operation.AppLogger
import android.util.Log
import com.motorola.welvozo.lorrelix.domain.model.LinkedServiceResult
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceInfo
import com.motorola.welvozo.lorrelix.domain.model.MusicServiceResult
import musicservice.MusicServiceRepository
import playlist.repository.MagicPlaylistRepository

class MusicServicesUseCase(
    private val lorreLixRepository: MagicPlaylistRepository,
    private val dordeLinRepository: MusicServiceRepository
) {

    suspend fun getAvailableMusicServices(): MusicServiceResult {
        if (AppLogger.isEnabled()) Log.d(AppLogger.tag, "GetAvailableMusicServices")

        val accountServicesResult = dordeLinRepository.getLinkedMusicServices()
        // The remote list is fetched even when the account lookup fails, and is then unused.
        val remoteConfigKnownServices = lorreLixRepository.getEnabledMusicServices()

        if (AppLogger.isEnabled()) Log.d(AppLogger.tag, "Remote config services: $remoteConfigKnownServices")

        // This when has no else branch, so it must cover every LinkedServiceResult case; adding a
        // new case means updating it here.
        return when (accountServicesResult) {
            LinkedServiceResult.Failure.MissingAuthentication ->
                MusicServiceResult.Failure.MissingAuthentication

            LinkedServiceResult.Failure.NoInternetConnection ->
                MusicServiceResult.Failure.NoInternetConnection

            LinkedServiceResult.Failure.UnknownFailure ->
                MusicServiceResult.Failure.UnknownFailure

            is LinkedServiceResult.Success ->
                MusicServiceResult.Success(
                    pickAvailableServices(remoteConfigKnownServices, accountServicesResult)
                )
        }
    }

    // Keeps only the services that the remote config knows, marking those linked to the account.
    private fun pickAvailableServices(
        remoteConfigKnownServices: List<MusicService>,
        accountServicesResult: LinkedServiceResult.Success
    ): List<MusicServiceInfo> {
        // The candidate order sets the output order, and a remote service missing from this array
        // is dropped.
        val musicServices = arrayOf(
            MusicService.SPOTIFY,
            MusicService.AMAZON_MUSIC
        )

        // Example: remote [SPOTIFY] and linked [AMAZON_MUSIC] give one entry, SPOTIFY with
        // isLinked false; AMAZON_MUSIC is dropped even though it is linked.
        val availableServices = musicServices.mapNotNull { service ->
            MusicServiceInfo(
                service = service,
                isLinked = accountServicesResult.musicServices.contains(service)
            ).takeIf { remoteConfigKnownServices.contains(service) }
        }

        if (AppLogger.isEnabled()) Log.d(AppLogger.tag, "Available services: $availableServices")

        return availableServices
    }
}
