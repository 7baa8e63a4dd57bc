/*
 * Five consecutive int view ids, held in public non-final static fields.
 */
package app.popup;

public abstract class ViewIds {
  public static int viewId1 = 2131361991;
  public static int viewId2 = 2131361992;
  public static int viewId3 = 2131361993;
  public static int viewId4 = 2131361994;
  public static int viewId5 = 2131361995;

}
