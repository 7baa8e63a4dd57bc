package res;

/** View ids of the app.databinding view bindings (dashboard screens). */
public final class ViewIds {
    private ViewIds() {}

    public static final int button_first = R.id.button_first;
    public static final int button_second = R.id.button_second;
    public static final int image = R.id.image;
    public static final int scroll_view = R.id.scroll_view;
    public static final int detail_text_1 = R.id.detail_text_1;
    public static final int detail_text_2 = R.id.detail_text_2;
    public static final int detail_text_3 = R.id.detail_text_3;
    public static final int item_icon = R.id.item_icon;
    public static final int item_title = R.id.item_title;
    public static final int item_subtitle = R.id.item_subtitle;
    public static final int item_action_button = R.id.item_action_button;
    public static final int layout_extra = R.id.layout_extra;
    public static final int toolbar = R.id.toolbar;
    public static final int text_title = R.id.text_title;
    public static final int text_subtitle = R.id.text_subtitle;
    public static final int text_value_1 = R.id.text_value_1;
    public static final int text_value_2 = R.id.text_value_2;
    public static final int text_value_3 = R.id.text_value_3;
    public static final int text_value_4 = R.id.text_value_4;
    public static final int frame_layout = R.id.frame_layout;
    public static final int frame_layout_secondary = R.id.frame_layout_secondary;
    public static final int layout_secondary = R.id.layout_secondary;
    public static final int web_view = R.id.web_view;
    public static final int toolbar_web_view = R.id.toolbar_web_view;
}
