/*
 * Holds ten int ids as public static fields. Because they are not final, reads happen at run time
 * instead of being inlined as compile-time constants.
 */
package app.popup;

public abstract class AttrIds {
  public static int attrId1 = 2130771982;
  public static int attrId2 = 2130771985;
  public static int attrId3 = 2130771986;
  public static int attrId4 = 2130771987;
  public static int attrId5 = 2130771988;
  public static int attrId6 = 2130771989;
  public static int attrId7 = 2130771993;
  public static int attrId8 = 2130771994;
  public static int attrId9 = 2130771995;
  public static int attrId10 = 2130771996;
}
