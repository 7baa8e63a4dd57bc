/*
 * Runs as a WorkManager job that decodes a JSON Playlist from its input data, asks the
 * Koin-injected music service repository to create it, and then hands the new playlist id to a
 * transfer use case. Only the repository call is timed, between start and end events for
 * SEND_PLAYLIST_TO_CLOUD. Classified failures return an integer under "error_id" in the output
 * Data, while success returns the playlist id and a missing-track count. The Koin dependencies
 * must be registered before the worker runs, since they are resolved on first use.
 */
package com.motorola.welvozo.lorrelix.service.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.PlaylistResult
import com.motorola.welvozo.lorrelix.repository.model.HttpFailCode
import app.playlist.error.PlaylistError
import musicservice.MusicAppLauncherContract
import musicservice.MusicServiceRepository
import operation.LogTag
import ai.operation.Operation
import ai.operation.OperationTimer
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.playlist.service.PlaylistTransferUseCase

class CreatePlaylistWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so a missing binding fails only inside doWork.
     */
    private val playlistEngine: MusicServiceRepository by inject()

    private val musicServiceProvider: MusicAppLauncherContract by inject()

    private val analyticsTracker: OperationTimer by inject()

    override suspend fun doWork(): Result {
        if (LogTag.isDebugEnabled()) Log.d(LogTag.tag(), "Starting worker")

        // Without input JSON the worker fails before any timing or network call, and its output
        // carries no error_id.
        val playlistJsonString = inputData.getString(KEY_PLAYLIST_JSON) ?: run {
            Log.e(LogTag.tag(), "No playlist data provided")
            return Result.failure()
        }

        // The enqueuer must store the Playlist under KEY_PLAYLIST_JSON in the same shape Gson maps
        // back onto Playlist.
        val playlistData: Playlist = Gson().fromJson(playlistJsonString, Playlist::class.java)
        if (LogTag.isDebugEnabled()) Log.d(LogTag.tag(), "The playlist payload: $playlistData")
        // Start analytics operation
        analyticsTracker.logStart(Operation.SEND_PLAYLIST_TO_CLOUD)
        val playlistWorkerResult = playlistEngine.createPlaylist(playlistData)
        // The success flag reflects only playlist creation, so a later transfer failure still logs
        // this operation as successful.
        analyticsTracker.logEnd(Operation.SEND_PLAYLIST_TO_CLOUD, playlistWorkerResult is PlaylistResult.Success)
        Log.e(LogTag.tag(), "PlaylistWorkerResult: $playlistWorkerResult")

        return when (playlistWorkerResult) {
            is PlaylistResult.Success -> {
                // A failed transfer is reported as the app store being disabled
                val transferUseCase = PlaylistTransferUseCase(musicServiceProvider)
                // Combines the engine from the input with the id the repository just returned.
                val transferResult = transferUseCase.transferPlaylist(playlistData.engine, playlistWorkerResult.playlistId)

                if (transferResult.isFailure) {
                    val errorCode: Int = PlaylistError.APP_STORE_DISABLED.code
                    Result.failure(
                        Data.Builder()
                            .putInt("error_id", errorCode)
                            .build()
                    )
                } else {
                    // Consumers read the output keys "playlist" and "missing_tracks", the latter
                    // being a count.
                    Result.success(
                        Data.Builder()
                            .putString("playlist", playlistWorkerResult.playlistId)
                            .putInt("missing_tracks", playlistWorkerResult.missingTracks)
                            .build()
                    )
                }
            }
            is PlaylistResult.Error -> {
                // Translates repository HTTP codes into app error codes; for example, an errorCode
                // equal to HttpFailCode.REQUEST_TIMEOUT.value becomes PlaylistError.TIMEOUT.code,
                // and any unlisted code becomes UNKNOWN_ERROR.
                val errorCode: Int = when (playlistWorkerResult.errorCode) {
                    HttpFailCode.UNPROCESSABLE_ENTITY.value ->
                        PlaylistError.UNPROCESSABLE_ENTITY.code

                    HttpFailCode.NO_CONTENT.value ->
                        PlaylistError.NO_TRACKS_FOUND.code

                    HttpFailCode.NO_NETWORK.value ->
                        PlaylistError.NO_NETWORK.code

                    HttpFailCode.REQUEST_TIMEOUT.value ->
                        PlaylistError.TIMEOUT.code

                    else ->
                        PlaylistError.UNKNOWN_ERROR.code
                }
                Result.failure(
                    Data.Builder()
                        .putInt("error_id", errorCode)
                        .build()
                )
            }
            else -> {
                // Covers any other PlaylistResult and fails with empty output, so readers find no
                // error_id.
                Log.e(LogTag.tag(), "Unexpected result from repository")
                Result.failure()
            }
        }
    }

    companion object {
        /**
         * Input-data key shared with whoever enqueues this worker.
         */
        const val KEY_PLAYLIST_JSON = "playlist_json"
    }
}
