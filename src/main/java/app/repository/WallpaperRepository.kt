package app.repository

/** Sets a generated image as the device wallpaper. */
interface WallpaperRepository {
    suspend fun setCliWallpaper(uri: String): Boolean
}
