package app.imagegen.domain

/** Sets a downloaded image as the wallpaper (app.imagegen.WallpaperSourceAdapter). */
interface WallpaperRepository {
    suspend fun applyWallpaper(imagePath: String): Result<Boolean>
}
