/*
 * Sets the image at the given file path as the home-screen wallpaper and returns whether the
 * setter succeeded.
 */
package app.generation2

import wallpaper.WallpaperSetter
import wallpaper.WallpaperTarget

class WallpaperRepository(private val wallpaperProvider: WallpaperSetter) : app.repository.WallpaperRepository {
    override suspend fun setCliWallpaper(filePath: String): Boolean {
        return wallpaperProvider.setWallpaper(
            filePath,
            WallpaperTarget.HOME_SCREEN,
        )
    }
}
