/*
 * Ids of the navigation actions that leave the text-to-sticker describe fragment, one per
 * destination. The resources package has a class with the same simple name that holds view ids.
 */
package texttostickernavigation;

import com.motorola.welvozo.R;

/** Action ids of the text-to-sticker navigation graph (res/navigation/text_to_sticker_graph.xml). */
public final class TextToStickerNavigationIds {
  /**
   * The letters follow the destination named in each id: A the disclaimer dialog, B the
   * information dialog, C the onboarding dialog and E the process fragment.
   */
  public static final int actionToActionA = R.id.action_textToStickerDescribeFragment_to_disclaimerDialog;
  public static final int actionToActionB = R.id.action_textToStickerDescribeFragment_to_informationDialog;
  public static final int actionToActionC = R.id.action_textToStickerDescribeFragment_to_onboardingDialog;
  public static final int actionTextToStickerDescribeFragmentToSupportedLanguagesDialog =
      R.id.action_textToStickerDescribeFragment_to_supportedLanguagesDialog;
  public static final int actionToActionE = R.id.action_textToStickerDescribeFragment_to_textToStickerProcessFragment;

  private TextToStickerNavigationIds() {}
}
