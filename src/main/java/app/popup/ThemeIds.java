/*
 * Six consecutive int theme ids, held in public non-final static fields that are read at run time.
 */
package app.popup;

public abstract class ThemeIds {
  public static int themeId1 = 2132082711;
  public static int themeId2 = 2132082712;
  public static int themeId3 = 2132082713;
  public static int themeId4 = 2132082714;
  public static int themeId5 = 2132082715;
  public static int themeId6 = 2132082716;

}
