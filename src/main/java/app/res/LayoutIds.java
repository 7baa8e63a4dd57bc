/*
 * One int layout id, held in a public non-final static field.
 */
package app.res;

public abstract class LayoutIds {
  public static int mainLayout = 2131231150;
}
