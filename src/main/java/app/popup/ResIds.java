/*
 * Two int layout ids, held in public non-final static fields.
 */
package app.popup;

public abstract class ResIds {
  public static int layoutId1 = 2131558442;
  public static int layoutId2 = 2131558443;
}
