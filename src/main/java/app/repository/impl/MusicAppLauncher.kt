/*
 * Starts other apps through Android intents to open a playlist in a music service's app, to open
 * that app's store page, or to check whether the app is installed. Each MusicService maps to one
 * package name, one playlist URI and one market URI through when expressions with no else branch.
 * Every activity started here carries FLAG_ACTIVITY_NEW_TASK.
 */
package app.repository.impl

import ai.operation.AppLogger
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import musicservice.MusicAppLauncherContract
import com.motorola.welvozo.lorrelix.domain.model.MusicService

class MusicAppLauncher(
    private val context: Context,
) : MusicAppLauncherContract {
    
    override fun openPlaylist(musicService: MusicService, playlistId: String) {
        // Amazon Music is launched first, then the playlist link is opened in it
        if (musicService == MusicService.AMAZON_MUSIC) {
            // If the package has no launch intent, launchServiceApp returns quietly and the
            // playlist link is still sent.
            launchServiceApp(musicService)
        }
        openPlaylistInService(musicService, playlistId)
    }
    
    override fun openAppStore(musicService: MusicService): Result<Unit> {
        // Only ActivityNotFoundException is caught, which happens when no app handles the market
        // URI. It becomes a failure whose message is APP_STORE_DISABLED, so callers can check for
        // it.
        return try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(getMarketUri(musicService))
                // NEW_TASK lets startActivity run from a Context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            Result.success(Unit)
        } catch (e: ActivityNotFoundException) {
            Result.failure(Exception(APP_STORE_DISABLED))
        }
    }
    
    override fun isServiceInstalled(musicService: MusicService): Boolean {
        // Calling getPackageInfo with flags 0 only checks that the package exists.
        // NameNotFoundException is logged and turned into false.
        try {
            val packageInfo = context.applicationContext.packageManager.getPackageInfo(
                getServicePackageName(musicService),
                0,
            )
            Log.d(
                MusicAppLauncherContract::class.java.simpleName,
                "${musicService.name} is installed: ${packageInfo.packageName}",
            )
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(AppLogger.tag(), "${musicService.name} package not found.")
        }
        return false
    }
    
    private fun buildPlaylistUri(service: MusicService, playlistId: String): String {
        // With no else branch, adding a MusicService constant stops compilation here and in the
        // two package and market mappers until each gets an entry. For example, SPOTIFY with id
        // abc gives spotify:playlist:abc.
        return when (service) {
            MusicService.AMAZON_MUSIC -> "https://music.amazon.com/playlists/$playlistId"
            MusicService.SPOTIFY -> "spotify:playlist:$playlistId"
        }
    }
    
    
    private fun launchServiceApp(service: MusicService) {
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage(getServicePackageName(service))
        // Returns silently when the package has no launcher activity, for example when the app is
        // not installed.
        launchIntent ?: return
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(launchIntent)
    }
    
    private fun openPlaylistInService(service: MusicService, playlistId: String) {
        val uri = buildPlaylistUri(service, playlistId)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(uri)
            // setPackage restricts the view intent to the service's own app, so the link is not
            // offered to browsers or other handlers.
            setPackage(getServicePackageName(service))
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
    
    companion object {
        private const val APP_STORE_DISABLED = "APP_STORE_DISABLED"
    }
    
    private fun getServicePackageName(service: MusicService): String {
        return when (service) {
            MusicService.AMAZON_MUSIC -> "com.amazon.mp3"
            MusicService.SPOTIFY -> "com.spotify.music"
        }
    }
    
    private fun getMarketUri(service: MusicService): String {
        return when (service) {
            MusicService.AMAZON_MUSIC -> "market://details?id=com.amazon.mp3"
            MusicService.SPOTIFY -> "market://details?id=com.spotify.music"
        }
    }
}
