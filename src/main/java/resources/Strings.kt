/*
 * String ids of the playlist screens, kept as @JvmField properties so Java reads them as static
 * int fields. UPPER_CASE and camelCase names are both plain string ids and differ in nothing else.
 */
package resources

/**
 * Resource ids of the playlist screens (res/values/playlist_strings.xml, res/drawable/pl_*).
 */
object Strings {
    @JvmField val ABOUT_SUBTITLE = R.string.pl_about_subtitle
    /**
     * IconIds.ACCOUNT has the same name but holds a drawable id. Both are untyped ints, so the
     * compiler cannot catch one passed where the other belongs.
     */
    @JvmField val ACCOUNT = R.string.pl_account
    @JvmField val ACTION_START_TEXT = R.string.pl_action_start_text
    /**
     * Start and stop labels of one action, kept as a pair.
     */
    @JvmField val ACTION_STOP_TEXT = R.string.pl_action_stop_text
    @JvmField val APP_FEEDBACK = R.string.pl_app_feedback
    @JvmField val APP_NAME = R.string.pl_app_name
    @JvmField val CLOSE = R.string.pl_close
    @JvmField val DESCRIPTION = R.string.pl_description
    @JvmField val LEGAL_INFORMATION = R.string.pl_legal_information
    /**
     * For the microphone permission after an earlier denial, as its resource name states.
     */
    @JvmField val MIC_PERMISSION_REQUESTED_DENIED_PREVIOUSLY = R.string.pl_mic_permission_requested_denied_previously
    @JvmField val OPEN_SOURCE_LICENSES = R.string.pl_open_source_licenses
    @JvmField val PROMPT_CLEAR_ACTION_TEXT = R.string.pl_prompt_clear_action_text
    /**
     * The send button's content description, which accessibility services read rather than the
     * screen showing it.
     */
    @JvmField val PROMPT_INPUT_BTN_SEND_CONTENT_DESC = R.string.pl_prompt_input_btn_send_content_desc
    @JvmField val PROMPT_INPUT_PROMPT_HINT_TEXT = R.string.pl_prompt_input_prompt_hint_text
    @JvmField val PROMPT_LISTENING_TEXT = R.string.pl_prompt_listening_text
    @JvmField val SAVING_PLAYLIST_TEXT = R.string.pl_saving_playlist_text
    @JvmField val SETTINGS = R.string.pl_settings
    @JvmField val SHARE_PROMPT_CONTINUE_TO_CREATE_TEXT = R.string.pl_share_prompt_continue_to_create_text
    @JvmField val VERSION = R.string.pl_version
    @JvmField val accountTitle = R.string.pl_accounttitle
    @JvmField val actionDescription = R.string.pl_actiondescription
    /**
     * The label that goes with IconIds.amazonMusic, which has the same name but holds the
     * drawable.
     */
    @JvmField val amazonMusic = R.string.pl_amazonmusic
    @JvmField val avatarDescription = R.string.pl_avatardescription
    @JvmField val backDescription = R.string.pl_backdescription
    @JvmField val closeDescription = R.string.pl_closedescription
    @JvmField val continueButton = R.string.pl_continuebutton
    @JvmField val continueLabel = R.string.pl_continuelabel
    @JvmField val defaultPlaylistDescription = R.string.pl_defaultplaylistdescription
    @JvmField val defaultPlaylistTitle = R.string.pl_defaultplaylisttitle
    @JvmField val editIconDescription = R.string.pl_editicondescription
    @JvmField val editLabel = R.string.pl_editlabel
    @JvmField val introductionSubtitle = R.string.pl_introductionsubtitle
    @JvmField val introductionTitle = R.string.pl_introductiontitle
    @JvmField val learn_label = R.string.pl_learn_label
    @JvmField val linkServicesTitle = R.string.pl_linkservicestitle
    @JvmField val link_service_error = R.string.pl_link_service_error
    @JvmField val loginError = R.string.pl_loginerror
    @JvmField val loginRedirectError = R.string.pl_loginredirecterror
    @JvmField val send_label = R.string.pl_send_label
    @JvmField val settingsIconDescription = R.string.pl_settingsicondescription
    /**
     * The same pairing as amazonMusic: IconIds.spotify holds the icon and this field holds the
     * label.
     */
    @JvmField val spotify = R.string.pl_spotify
}
