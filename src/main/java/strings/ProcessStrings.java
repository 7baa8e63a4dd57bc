package strings;

import com.motorola.welvozo.R;

/** Texts of the sketch processing screen: its title and the hints shown while it waits. */
public final class ProcessStrings {
  public static final int titleResId = R.string.sti_process_title;
  public static final int hintTitle1 = R.string.sti_hint_title_1;
  public static final int hintBody1 = R.string.sti_hint_body_1;
  public static final int hintTitle2 = R.string.sti_hint_title_2;
  public static final int hintBody2 = R.string.sti_hint_body_2;
  public static final int hintTitle3 = R.string.sti_hint_title_3;
  public static final int hintBody3 = R.string.sti_hint_body_3;

  private ProcessStrings() {}
}
