/*
 * Resource ids for the credit warning texts: a title and body pair for the 10-credit warning and
 * another for the 1-credit warning.
 */
package ie;

/** Texts of the LaunchPad credit warning cards (ui.launchpad.customview.LP*CreditsWarningView). */
public final class StringRes {
    private StringRes() {}

    public static final int LOW_CREDITS_10_TITLE = R.string.lp_low_credits_10_title;
    public static final int LOW_CREDITS_10_BODY = R.string.lp_low_credits_10_body;
    public static final int LOW_CREDITS_1_TITLE = R.string.lp_low_credits_1_title;
    public static final int LOW_CREDITS_1_BODY = R.string.lp_low_credits_1_body;
    /**
     * The no-credits card has a body id only, with no title id here.
     */
    public static final int NO_CREDITS_BODY = R.string.lp_no_credits_body;
}
