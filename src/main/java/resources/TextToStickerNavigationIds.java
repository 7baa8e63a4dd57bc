/*
 * View ids the text-to-sticker bindings look up, grouped by layout: tts_screen, tts_card,
 * tts_image_text, tts_frame and lp_input, as LayoutIds lists them. texttostickernavigation has a
 * class with this same simple name that holds navigation actions, so the import decides which one
 * a caller gets.
 */
package resources;

/** View ids of the text-to-sticker layouts, as the bindings in viewbinding/ look them up. */
public final class TextToStickerNavigationIds {
  /**
   * Field names do not always match the id: screenImage holds tts_screen_help and screenImage2
   * holds tts_screen_languages, so search by the R.id, not by the field.
   */
  public static final int screenImage = R.id.tts_screen_help;
  public static final int screenButton = R.id.tts_screen_generate;
  public static final int screenDivider = R.id.tts_screen_divider;
  public static final int screenContainer1 = R.id.tts_screen_button_container;
  public static final int screenTitle = R.id.tts_screen_title;
  /**
   * The numbered containers differ by id: 1 is the button container, 2 the examples and 3 the
   * preset.
   */
  public static final int screenContainer2 = R.id.tts_screen_examples;
  public static final int screenContainer3 = R.id.tts_screen_preset;
  public static final int screenInputText = R.id.tts_screen_prompt;
  public static final int screenScrollView1 = R.id.tts_screen_scroll_prompt;
  public static final int screenScrollView2 = R.id.tts_screen_scroll_outer;
  public static final int screenImage2 = R.id.tts_screen_languages;
  public static final int screenTabLayout = R.id.tts_screen_tabs;
  public static final int screenToolbar = R.id.tts_screen_toolbar;
  public static final int screenPager = R.id.tts_screen_pager;

  public static final int cardButton = R.id.tts_card_button;
  public static final int cardIcon = R.id.tts_card_icon;
  public static final int cardSubtitle = R.id.tts_card_subtitle;
  public static final int cardTitle = R.id.tts_card_title;

  public static final int imageTextImage = R.id.tts_image_text_image;
  public static final int imageTextSubtitle = R.id.tts_image_text_subtitle;
  public static final int imageTextTitle = R.id.tts_image_text_title;

  public static final int frameImage = R.id.tts_frame_image;
  public static final int frameTitle = R.id.tts_frame_title;
  public static final int frameSubtitle = R.id.tts_frame_subtitle;
  public static final int frameButton = R.id.tts_frame_button;

  /**
   * Ids inside lp_input, including the two credit warnings.
   */
  public static final int inputButton = R.id.lp_input_button;
  public static final int inputText = R.id.lp_input_text;
  public static final int lowCreditsWarning = R.id.lp_low_credits_warning;
  public static final int noCreditsWarning = R.id.lp_no_credits_warning;

  /**
   * Private constructor: only the constants are used, never an instance.
   */
  private TextToStickerNavigationIds() {}
}
