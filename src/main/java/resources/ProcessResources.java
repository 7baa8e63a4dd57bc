/*
 * String ids of the text-to-image processing screen, kept as static int constants.
 */
package resources;

/** Title and rotating hints of the text-to-image processing screen. */
public final class ProcessResources {
  public static final int TITLE = R.string.tti_process_title;
  /**
   * A hint is the pair HINT_n_TITLE and HINT_n_BODY with the same n, so a new hint needs both ids.
   */
  public static final int HINT_1_TITLE = R.string.tti_process_hint_1_title;
  public static final int HINT_1_BODY = R.string.tti_process_hint_1_body;
  public static final int HINT_2_TITLE = R.string.tti_process_hint_2_title;
  public static final int HINT_2_BODY = R.string.tti_process_hint_2_body;
  public static final int HINT_3_TITLE = R.string.tti_process_hint_3_title;
  public static final int HINT_3_BODY = R.string.tti_process_hint_3_body;

  private ProcessResources() {}
}
