package resources

/**
 * Style ids of the playlist modal (res/values/playlist_styles.xml).
 */
object Styles {
    @JvmField val dashboardTheme = R.style.Theme_Playlist_Modal_Dashboard
}
