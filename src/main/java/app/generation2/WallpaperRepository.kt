package app.generation2

import wallpaper.WallpaperSetter
import wallpapertype.WallpaperTarget

class WallpaperRepository(private val wallpaperProvider: WallpaperSetter) : repository.WallpaperRepository {
    override suspend fun getWallpaper(filePath: String): Any {
        return wallpaperProvider.setWallpaper(
            filePath,
            WallpaperTarget.HOME_SCREEN,
        )
    }
}
