/*
 * Holds fixed lists of string keys behind singleton instances: eleven keys on the outer class and
 * one on the nested TtShExtraKeys. Each list is built once at class initialisation, and getKeys
 * returns that same list on every call.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class TtShKeys {
  private TtShKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(
          new String[] {
            "ttshmsp",
            "ttshdi",
            "ttshucpb",
            "ttshushr",
            "ttshurmd",
            "ttshmuiie",
            "ttshmfiset",
            "ttshmunce",
            "ttshfmae",
            "ttshfune",
            "ttshflre"
          });

  public static final TtShKeys INSTANCE = new TtShKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class TtShExtraKeys {
    public static final TtShExtraKeys INSTANCE = new TtShExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("ttshmusd");

    private TtShExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
