package resource;

import com.motorola.welvozo.R;

/** Color ids of the open-source licences screen. */
public final class AppColors {
    private AppColors() {}

    public static final int accessibility_preferred_text_colour = R.color.accessibility_preferred_text_colour;
    public static final int preferred_home_background_colour = R.color.preferred_home_background_colour;
}
