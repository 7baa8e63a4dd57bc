package strings;

import com.motorola.welvozo.R;

/** Texts of the sketch preview screen. */
public final class StringRes {
  public static final int sketch_to_image_title = R.string.sti_title;
  public static final int shared = R.string.sti_send_back;

  private StringRes() {}
}
