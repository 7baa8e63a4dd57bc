package res;

/** Layout ids of the app.databinding view bindings (dashboard screens). */
public final class Layouts {
    private Layouts() {}

    public static final int image_detail = R.layout.image_detail;
    public static final int item_card = R.layout.item_card;
    public static final int toolbar_text = R.layout.toolbar_text;
    public static final int web_frame = R.layout.web_frame;
    public static final int web_page = R.layout.web_page;
    public static final int web_toolbar = R.layout.web_toolbar;
    public static final int buttonPair = R.layout.button_pair;
    public static final int drawer_main = R.layout.drawer_main;
    public static final int card_header = R.layout.card_header;
}
