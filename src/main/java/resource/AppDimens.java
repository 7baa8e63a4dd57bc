package resource;

import com.motorola.welvozo.R;

/** Dimen ids of the open-source licences screen. */
public final class AppDimens {
    private AppDimens() {}

    public static final int horizontal_padding = R.dimen.horizontal_padding;
}
