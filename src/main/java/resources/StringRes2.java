package resources;

/** Title and prompt hint of the LaunchPad's text-to-sticker card. */
public final class StringRes2 {
  public static final int title = R.string.tts_title;
  public static final int hint = R.string.tts_prompt_hint;

  private StringRes2() {}
}
