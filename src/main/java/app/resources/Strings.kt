/*
 * Gathers the playlist screens' string ids into one object. @JvmField turns each into a static
 * field that Java code reads directly. The values are generated R ints, which are not stable
 * across builds, so store or compare the text a caller resolves, not the id.
 */
package app.resources

import app.R

/**
 * Resource ids of the playlist screens (res/values/playlist_strings.xml, res/drawable/pl_*).
 */
object Strings {
    /**
     * Each field holds an id, not text. Resolve it with getString or stringResource to get the
     * current locale's wording.
     */
    @JvmField val ADD_TO_PLAYLIST = R.string.pl_add_to_playlist
    @JvmField val ALL_REQUIRES_WIFI = R.string.pl_all_requires_wifi
    @JvmField val APP_SETTINGS = R.string.pl_app_settings
    @JvmField val CUSTOM_TRACK_DEFAULT_NAME = R.string.pl_custom_track_default_name
    /**
     * The ERROR_* entries pair a _TITLE id with a _MESSAGE id under the same prefix. Keep both
     * halves when adding or renaming one.
     */
    @JvmField val ERROR_GENERIC_MESSAGE = R.string.pl_error_generic_message
    @JvmField val ERROR_GENERIC_TITLE = R.string.pl_error_generic_title
    @JvmField val ERROR_INSUFFICIENT_TRACKS_MESSAGE = R.string.pl_error_insufficient_tracks_message
    @JvmField val ERROR_INSUFFICIENT_TRACKS_TITLE = R.string.pl_error_insufficient_tracks_title
    @JvmField val ERROR_NO_TRACKS_FOUND_MESSAGE = R.string.pl_error_no_tracks_found_message
    @JvmField val ERROR_NO_TRACKS_FOUND_TITLE = R.string.pl_error_no_tracks_found_title
    /**
     * The disabled-service title and message follow the same title and message pairing.
     */
    @JvmField val GOOGLE_PLAY_DISABLED_MESSAGE = R.string.pl_google_play_disabled_message
    @JvmField val GOOGLE_PLAY_DISABLED_TITLE = R.string.pl_google_play_disabled_title
    @JvmField val NO_INTERNET_CONNECTION = R.string.pl_no_internet_connection
    @JvmField val OK = R.string.pl_ok
    @JvmField val TRY_AGAIN = R.string.pl_try_again
    /**
     * From here on, field names follow the lowercase resource names rather than upper case.
     * Callers must use these exact spellings, because the field name is all that reaches them.
     */
    @JvmField val accountIconDescription = R.string.pl_accounticondescription
    @JvmField val action_copy = R.string.pl_action_copy
    @JvmField val action_remember = R.string.pl_action_remember
    @JvmField val action_share = R.string.pl_action_share
    @JvmField val amazonMusicName = R.string.pl_amazonmusicname
    @JvmField val collection_alpha_common_service_prime_music = R.string.pl_collection_alpha_common_service_prime_music
    @JvmField val collection_alpha_common_service_spotify = R.string.pl_collection_alpha_common_service_spotify
    /**
     * The open and retry labels are two separate ids under one prefix. A caller switches between
     * them by choosing the id, not by formatting one string.
     */
    @JvmField val collection_alpha_save_button_label_open = R.string.pl_collection_alpha_save_button_label_open
    @JvmField val collection_alpha_save_button_label_retry = R.string.pl_collection_alpha_save_button_label_retry
    @JvmField val collection_alpha_text_container_loading = R.string.pl_collection_alpha_text_container_loading
    @JvmField val collection_alpha_text_container_saved = R.string.pl_collection_alpha_text_container_saved
    @JvmField val defaultPlaylistDescription = R.string.pl_defaultplaylistdescription
    @JvmField val defaultPlaylistTitle = R.string.pl_defaultplaylisttitle
    @JvmField val forget_linked_service = R.string.pl_forget_linked_service
    /**
     * genericError and ERROR_GENERIC_MESSAGE point at different resources, so changing one text
     * leaves the other as it was.
     */
    @JvmField val genericError = R.string.pl_genericerror
    @JvmField val link_service = R.string.pl_link_service
    @JvmField val linked = R.string.pl_linked
    @JvmField val loginRequiredMessage = R.string.pl_loginrequiredmessage
    @JvmField val login_continue = R.string.pl_login_continue
    @JvmField val login_subtitle = R.string.pl_login_subtitle
    @JvmField val login_title = R.string.pl_login_title
    @JvmField val saveFailed = R.string.pl_savefailed
    @JvmField val settingsEmptyMessage = R.string.pl_settingsemptymessage
    @JvmField val settingsSubtitle = R.string.pl_settingssubtitle
    @JvmField val settingsTitle = R.string.pl_settingstitle
    @JvmField val spotifyName = R.string.pl_spotifyname
}
