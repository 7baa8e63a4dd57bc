/*
 * Gives the text-to-image layout resources readable constant names, reaching the generated R class
 * by its full package name.
 */
package res;

/** Layouts of the text-to-image (magic canvas) screens. */
public final class ElveRoLayouts {
    public static final int fragmentContainer = com.motorola.welvozo.R.layout.elvero_fragment_container;

    public static final int chatScreen = com.motorola.welvozo.R.layout.elvero_chat_screen;
    public static final int photoCard = com.motorola.welvozo.R.layout.elvero_tip_input;
    public static final int photoGridItem = com.motorola.welvozo.R.layout.elvero_tip_generate;
    public static final int photoItem = com.motorola.welvozo.R.layout.elvero_tip_style;
    public static final int photoListItem = com.motorola.welvozo.R.layout.elvero_tip_prompt;

    /**
     * emptyState points at the dropdown-button layout, whose view ids are the last group in
     * ElveRoNavigationIds.
     */
    public static final int emptyState = com.motorola.welvozo.R.layout.tti_dropdown_button;

    private ElveRoLayouts() {
    }
}
