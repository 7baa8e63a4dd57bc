package theme;

/** Styles of the photo picker screens. */
public final class StyleRes {
  public static final int ThemeOverlay_App_BottomSheetDialog = com.motorola.welvozo.R.style.PhotoPickerBottomSheetDialog;

  private StyleRes() {}
}
