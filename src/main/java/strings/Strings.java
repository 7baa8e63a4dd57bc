package strings;

import com.motorola.welvozo.R;

/** Texts of the playlist settings' open-source screen. */
public final class Strings {
  public static final int openSourceTitle = R.string.pl_open_source_title;

  private Strings() {}
}
