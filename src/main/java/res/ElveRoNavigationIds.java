/*
 * Collects the view ids of the text-to-image describe screen, its tips and the dropdown button as
 * int constants. Each one copies a single field of the app's generated R.id class, referenced by
 * its full name.
 */
package res;

/** View ids of the text-to-image describe screen and its tips (app.ui.binding2 bindings). */
public final class ElveRoNavigationIds {
    /**
     * Android gives all views that share an id name one value. A constant therefore identifies a
     * view only within the layout it is looked up in, and the same constant may match views in
     * several layouts.
     */
    public static final int actionIcon = com.motorola.welvozo.R.id.actionIcon;
    public static final int attachIcon = com.motorola.welvozo.R.id.attachIcon;
    public static final int bottomContainer = com.motorola.welvozo.R.id.bottomContainer;
    public static final int detailText = com.motorola.welvozo.R.id.detailText;
    public static final int divider = com.motorola.welvozo.R.id.divider;
    public static final int emptyContainer = com.motorola.welvozo.R.id.emptyContainer;
    public static final int emptyText = com.motorola.welvozo.R.id.emptyText;
    public static final int endIcon = com.motorola.welvozo.R.id.endIcon;
    public static final int extraText = com.motorola.welvozo.R.id.extraText;
    public static final int footerText = com.motorola.welvozo.R.id.footerText;
    public static final int headerText = com.motorola.welvozo.R.id.headerText;
    public static final int inputContainer = com.motorola.welvozo.R.id.inputContainer;
    public static final int logoImage = com.motorola.welvozo.R.id.logoImage;
    public static final int mainImage = com.motorola.welvozo.R.id.mainImage;
    public static final int messageInput = com.motorola.welvozo.R.id.messageInput;
    public static final int messageList = com.motorola.welvozo.R.id.messageList;
    public static final int overlayIcon = com.motorola.welvozo.R.id.overlayIcon;
    public static final int scrollView = com.motorola.welvozo.R.id.scrollView;
    public static final int sendButton = com.motorola.welvozo.R.id.sendButton;
    public static final int startIcon = com.motorola.welvozo.R.id.startIcon;
    public static final int statusDivider = com.motorola.welvozo.R.id.statusDivider;
    public static final int subtitleText = com.motorola.welvozo.R.id.subtitleText;
    public static final int suggestionList = com.motorola.welvozo.R.id.suggestionList;
    public static final int suggestionScroll = com.motorola.welvozo.R.id.suggestionScroll;
    public static final int titleText = com.motorola.welvozo.R.id.titleText;
    public static final int toolbar = com.motorola.welvozo.R.id.toolbar;

    /** DropdownButton's views (EmptyStateBinding). */
    public static final int backIcon = com.motorola.welvozo.R.id.backIcon;
    /**
     * Like backIcon, these ids belong to the dropdown button's views, and they sit in this class
     * alongside the screen ids rather than in a class of their own.
     */
    public static final int closeIcon = com.motorola.welvozo.R.id.closeIcon;
    public static final int contentLayout = com.motorola.welvozo.R.id.contentLayout;
    public static final int emptyStateText = com.motorola.welvozo.R.id.emptyStateText;

    /**
     * The constructor is private so this holder of constants is never instantiated.
     */
    private ElveRoNavigationIds() {
    }
}
