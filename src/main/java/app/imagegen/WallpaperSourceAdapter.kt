package app.imagegen

import app.imagegen.domain.WallpaperRepository
import wallpaper.WallpaperSetter
import wallpaper.WallpaperTarget

/**
 * Handles setting the device's wallpaper to a specific downloaded image in cache.
 *
 * @param wallpaperProvider Contract used to set the image as the device wallpaper.
 */
class WallpaperSourceAdapter(
    private val wallpaperProvider: WallpaperSetter,
) : WallpaperRepository {
    /**
     * Always targets the home screen only. The setter's result is returned unchanged.
     */
    override suspend fun applyWallpaper(imagePath: String): Result<Boolean> =
        runCatching { wallpaperProvider.setWallpaper(imagePath, WallpaperTarget.HOME_SCREEN) }
}
