/*
 * Converts playlists to and from JSON with Gson and schedules their creation as background work.
 * toPlaylistJson builds a public playlist from the given fields, and parsePlaylistJson reverses
 * it. enqueuePlaylistWork serializes a playlist into WorkManager input data for
 * CreatePlaylistWorker.
 */
package app.playlist4

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.motorola.welvozo.lorrelix.domain.model.MusicService
import com.motorola.welvozo.lorrelix.domain.model.Playlist
import com.motorola.welvozo.lorrelix.domain.model.PlaylistVisibility
import com.motorola.welvozo.lorrelix.domain.model.Track
import com.motorola.welvozo.lorrelix.service.worker.CreatePlaylistWorker
import java.util.UUID

class PlaylistManager(private val context: Context) {

    fun toPlaylistJson(
        title: String,
        description: String,
        tracks: List<Track>,
        engine: MusicService,
    ): String {
        // Visibility is always PUBLIC here; callers cannot choose it.
        return Gson().toJson(
            Playlist(
                engine = engine,
                title = title,
                description = description,
                visibility = PlaylistVisibility.PUBLIC,
                tracks = tracks
            )
        )
    }

    fun parsePlaylistJson(playlistJson: String): Playlist {
        return Gson().fromJson(playlistJson, Playlist::class.java)
    }

    fun enqueuePlaylistWork(
        playlistData: Playlist,
    ): UUID {
        val playlistJson = Gson().toJson(playlistData)
        // The whole playlist travels as one JSON string under the key playlist_json.
        val data = Data.Builder()
            .putString("playlist_json", playlistJson)
            .build()
        val request = OneTimeWorkRequest.Builder(CreatePlaylistWorker::class.java)
            .setInputData(data)
            .build()

        WorkManager.getInstance(context).enqueue(request)
        // The returned request id lets callers observe the work's status through WorkManager.
        return request.id
    }
}
