package resources;

/** Titles of the text-to-sticker processing and preview screens. */
public final class StringRes {
  public static final int processing_title = R.string.tts_processing_title;
  public static final int PREVIEW_TITLE = R.string.tts_preview_title;

  private StringRes() {}
}
