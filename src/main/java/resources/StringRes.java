package resources;

/** Texts of the summary dialog: the summary around its joined items, and the separators. */
public final class StringRes {
  public static final int summaryText = R.string.sl_summary_text;
  public static final int extendedSummaryText = R.string.sl_summary_text_extended;
  public static final int itemSeparator = R.string.sl_summary_item_separator;
  public static final int lastItemSeparator = R.string.sl_summary_last_item_separator;

  private StringRes() {}
}
