package graph;

import com.motorola.welvozo.R;

/** The photo-to-avatar graph's actions, as app.nav's directions name them. */
public final class NavActionIds {
    /** Loading to preview. */
    public static final int firstAction = R.id.action_avatar_loading_to_preview;
    /** Picker to the terms, the information, the photo picker and the loading screen. */
    public static final int mainOpenAction1 = R.id.action_avatar_picker_to_disclaimer;
    public static final int mainOpenAction2 = R.id.action_avatar_picker_to_information;
    public static final int mainOpenAction3 = R.id.action_avatar_picker_to_picker_bottom_sheet;
    public static final int mainOpenAction4 = R.id.action_avatar_picker_to_loading;
    /** Preview back to the loading screen (retry) and to the picker. */
    public static final int detailOpenAction1 = R.id.action_avatar_preview_to_loading;
    public static final int detailOpenAction2 = R.id.action_avatar_preview_to_picker;

    private NavActionIds() {}
}
