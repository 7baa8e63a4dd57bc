/*
 * One int style id, held in a public non-final static field.
 */
package app.res;

public abstract class StyleIds {
  public static int appStyle = 2132018500;
}
