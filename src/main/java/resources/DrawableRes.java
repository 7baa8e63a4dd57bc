package resources;

/** Icons of the onboarding pager's forward button: next page, and finish on the last page. */
public final class DrawableRes {
  public static final int lastPageIcon = R.drawable.sl_onboarding_done;
  public static final int nextPageIcon = R.drawable.sl_onboarding_next;

  private DrawableRes() {}
}
