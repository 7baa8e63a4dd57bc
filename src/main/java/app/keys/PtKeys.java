/*
 * Holds fixed lists of string keys behind singleton instances: thirteen keys on the outer class
 * and one on the nested PtExtraKeys. Each list is built once during class initialisation. getKeys
 * returns that same list object on every call rather than building a new one.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class PtKeys {
  private PtKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(
          new String[] {
            "ptahmsp",
            "ptahupi",
            "ptahusr",
            "ptahutks",
            "ptahdi",
            "ptahucpb",
            "ptahushr",
            "ptahurmd",
            "ptahufiset",
            "ptahmunce",
            "ptahfmae",
            "ptahfune",
            "ptahflre"
          });

  public static final PtKeys INSTANCE = new PtKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class PtExtraKeys {
    public static final PtExtraKeys INSTANCE = new PtExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("ptahmusd");

    private PtExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
