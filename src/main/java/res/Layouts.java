/*
 * Gives the dashboard layouts named int constants for the view-binding classes, each copying one
 * R.layout id unchanged.
 */
package res;

/** Layout ids of the app.databinding view bindings (dashboard screens). */
public final class Layouts {
    /**
     * The private constructor keeps this constants holder from being instantiated.
     */
    private Layouts() {}

    public static final int image_detail = R.layout.image_detail;
    public static final int item_card = R.layout.item_card;
    public static final int toolbar_text = R.layout.toolbar_text;
    public static final int web_frame = R.layout.web_frame;
    public static final int web_page = R.layout.web_page;
    public static final int web_toolbar = R.layout.web_toolbar;
    /**
     * From buttonPair to tabPager, the field names are camelCase forms of the layout file names,
     * while the last two go back to the file names as written.
     */
    public static final int buttonPair = R.layout.button_pair;
    public static final int cardButton = R.layout.card_button;
    public static final int cardItem = R.layout.card_item;
    public static final int detailScroll = R.layout.detail_scroll;
    public static final int mainScreen = R.layout.main_screen;
    public static final int motionSplash = R.layout.motion_splash;
    public static final int tabPager = R.layout.tab_pager;
    public static final int card_header = R.layout.card_header;
    public static final int drawer_main = R.layout.drawer_main;
}
