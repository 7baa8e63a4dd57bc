package wallpaper

/** Sets an image (by its content address) as the wallpaper of the given screens. */
interface WallpaperSetter {
    /** False when the image could not be read or the wallpaper not set. */
    suspend fun setWallpaper(uri: String, target: WallpaperTarget): Boolean
}

/** Which screens a wallpaper goes to. */
enum class WallpaperTarget { HOME_SCREEN, LOCK_SCREEN, BOTH_SCREENS }
