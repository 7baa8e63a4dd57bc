package resources;

/**
 * Titles of the text-to-sticker processing and preview screens; texts of the summary dialog: the
 * summary around its joined items, and the separators.
 */
public final class StringRes {
  public static final int processing_title = R.string.tts_processing_title;
  public static final int PREVIEW_TITLE = R.string.tts_preview_title;
  public static final int summaryText = R.string.sl_summary_text;
  public static final int extendedSummaryText = R.string.sl_summary_text_extended;
  public static final int itemSeparator = R.string.sl_summary_item_separator;
  public static final int lastItemSeparator = R.string.sl_summary_last_item_separator;

  private StringRes() {}
}
