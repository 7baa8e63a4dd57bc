package strings;

import com.motorola.welvozo.R;

/** Strings of the text-to-sticker describe screen's hint balloon. */
public final class StringRes2 {
  public static final int balloonTitle = R.string.tts_balloon_title;
  public static final int balloonSubtitle = R.string.tts_balloon_subtitle;

  private StringRes2() {}
}
