package resource;

import com.motorola.welvozo.R;

/** String ids of the open-source licences screen. */
public final class AppStrings {
    private AppStrings() {}

    public static final int open_source_licenses = R.string.open_source_licenses;
}
