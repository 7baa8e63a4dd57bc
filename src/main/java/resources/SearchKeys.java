package resources;

/** The icon of the app's row in the Settings search index (raw column iconResId). */
public final class SearchKeys {
    private SearchKeys() {}

    public static final int key = R.drawable.search_entry_icon;
}
