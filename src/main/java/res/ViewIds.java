package res;

/** View ids of the hand-written view bindings. */
public final class ViewIds {
    private ViewIds() {}

    public static final int messageText = R.id.messageText;

    public static final int secondButton = R.id.secondButton;

    public static final int firstButton = R.id.firstButton;

    public static final int iconView = R.id.iconView;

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
    public static final int contentLayout = R.id.contentLayout;
    public static final int imageView = R.id.imageView;
    public static final int panelLayout = R.id.panelLayout;
    public static final int cardOne = R.id.cardOne;
    public static final int cardTwo = R.id.cardTwo;
    public static final int cardThree = R.id.cardThree;
    public static final int cardFour = R.id.cardFour;
    public static final int buttonOne = R.id.buttonOne;
    public static final int buttonTwo = R.id.buttonTwo;
    public static final int buttonThree = R.id.buttonThree;
    public static final int buttonFour = R.id.buttonFour;
    public static final int imageOne = R.id.imageOne;
    public static final int imageTwo = R.id.imageTwo;
    public static final int imageThree = R.id.imageThree;
    public static final int imageFour = R.id.imageFour;
    public static final int linearLayout = R.id.linearLayout;
    public static final int materialButton = R.id.materialButton;
    public static final int buttonFive = R.id.buttonFive;
    public static final int buttonSix = R.id.buttonSix;
    public static final int radioOne = R.id.radioOne;
    public static final int radioTwo = R.id.radioTwo;
    public static final int radioThree = R.id.radioThree;
    public static final int radioFour = R.id.radioFour;
    public static final int radioFive = R.id.radioFive;
    public static final int radioSix = R.id.radioSix;
    public static final int radioSeven = R.id.radioSeven;
    public static final int sketchCanvas = R.id.sketchCanvas;
    public static final int sliderOne = R.id.sliderOne;
    public static final int sliderTwo = R.id.sliderTwo;
    public static final int cardFive = R.id.cardFive;
    public static final int imageFive = R.id.imageFive;
    public static final int imageSix = R.id.imageSix;
    public static final int textOne = R.id.textOne;
    public static final int textTwo = R.id.textTwo;
    public static final int recyclerView = R.id.recyclerView;
    public static final int textThree = R.id.textThree;
    public static final int animationView = R.id.animationView;
    public static final int titleText = R.id.titleText;
    public static final int actionButton = R.id.actionButton;
    public static final int animationViewCard = R.id.animationViewCard;
    public static final int subtitleText = R.id.subtitleText;
    public static final int thumbnailImage = R.id.thumbnailImage;
    public static final int labelText = R.id.labelText;
    public static final int divider = R.id.divider;
    public static final int drawer_title = R.id.drawer_title;
    public static final int drawer_subtitle = R.id.drawer_subtitle;
    public static final int recycler_view = R.id.recycler_view;
    public static final int fragment_container = R.id.fragment_container;
    public static final int image_icon = R.id.image_icon;
    public static final int layout_content = R.id.layout_content;
    public static final int divider_secondary = R.id.divider_secondary;
    public static final int navigation_view = R.id.navigation_view;
    public static final int image_header = R.id.image_header;
    public static final int separator = R.id.separator;
    public static final int action_button = R.id.action_button;
    public static final int card_view = R.id.card_view;
    public static final int image_view = R.id.image_view;
    public static final int card_fragment_container = R.id.card_fragment_container;
    public static final int card_toolbar = R.id.card_toolbar;
    public static final int card_separator = R.id.card_separator;
}
