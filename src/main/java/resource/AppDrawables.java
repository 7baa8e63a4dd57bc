package resource;

import com.motorola.welvozo.R;

/** Drawable ids of the open-source licences screen. */
public final class AppDrawables {
    private AppDrawables() {}

    public static final int ic_arrow_back_rtl = R.drawable.ic_arrow_back_rtl;
}
