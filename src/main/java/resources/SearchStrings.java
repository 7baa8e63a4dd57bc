package resources;

/** Title and summary of the app's row in the Settings search index. */
public final class SearchStrings {
    private SearchStrings() {}

    public static final int title = R.string.search_entry_title;
    public static final int summary = R.string.search_entry_summary;
}
