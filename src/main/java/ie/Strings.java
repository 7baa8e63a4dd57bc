/*
 * String resource ids for the result card's error states, each with a title and message and most
 * with an action, plus the sign-in and saved messages.
 */
package ie;

/** String ids of the launch pad's result card (app.preview.PreviewFragment). */
public final class Strings {
    private Strings() {}

    /**
     * Children input errors carry only a title and a message here, with no action id of their own.
     */
    public static final int childrenInputErrorTitle = R.string.children_input_title;
    public static final int childrenInputErrorMessage = R.string.children_input_body;
    public static final int contentInputErrorTitle = R.string.content_input_title;
    public static final int contentInputErrorMessage = R.string.content_input_body;
    /**
     * Same resource as noFaceErrorAction, so both error buttons show the same text.
     */
    public static final int contentErrorAction = R.string.tti_open_settings;
    public static final int noConnectionErrorTitle = R.string.no_connection_title;
    public static final int noConnectionErrorMessage = R.string.no_connection_body;
    public static final int noConnectionErrorAction = R.string.no_connection_action;
    public static final int noFaceErrorTitle = R.string.no_face_title;
    public static final int noFaceErrorMessage = R.string.no_face_body;
    public static final int noFaceErrorAction = R.string.tti_open_settings;
    public static final int unknownErrorTitle = R.string.error_title;
    public static final int unknownErrorMessage = R.string.error_body;
    /**
     * Shares its string with noConnectionErrorAction, so the unknown and no-connection errors show
     * the same button text.
     */
    public static final int unknownErrorAction = R.string.no_connection_action;
    /**
     * These three are not error texts: sign-in required, sign-in success and a saved confirmation.
     */
    public static final int unauthorizedMessage = R.string.authorization_required;
    public static final int signedInMessage = R.string.authorization_success;
    public static final int savedMessage = R.string.toast_set_success;
}
