package app.resources;

import com.motorola.welvozo.R;

/** Colours of the dashboard drawer's account entry. */
public final class ColorRes {
    public static final int SIGN_IN_TEXT = R.color.home_sign_in_text;
    public static final int ACCOUNT_TEXT = R.color.home_account_text;

    private ColorRes() {}
}
