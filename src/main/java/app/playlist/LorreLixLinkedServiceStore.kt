/*
 * Persists the name of the linked music service in a private SharedPreferences file, as the
 * MusicServiceDataSource. Writes go through apply, which updates the in-memory value at once and
 * saves to disk in the background, and reads return null until a name has been stored.
 */
package app.playlist

import android.content.Context
import android.content.SharedPreferences
import datasource.MusicServiceDataSource

internal class LorreLixLinkedServiceStore(
    context: Context
) : MusicServiceDataSource {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        "magic_playlist_linked_service",
        Context.MODE_PRIVATE
    )

    override fun getLinkedService(): String? {
        return prefs.getString(KEY_LINKED_MUSIC_SERVICE, null)
    }

    override fun setLinkedService(serviceName: String) {
        prefs.edit().putString(KEY_LINKED_MUSIC_SERVICE, serviceName).apply()
    }

    companion object {
        private const val KEY_LINKED_MUSIC_SERVICE = "mpl_linked_service"
    }
}
