/*
 * Holds fixed lists of string keys behind singletons: twelve keys on the outer class, one on
 * TtExtraKeys and two on TtSecondExtraKeys. Each list is built once at class initialisation, and
 * getKeys returns that same list object on every call.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class TtKeys {
  private TtKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(
          new String[] {
            "ttihmsp",
            "ttitptl",
            "ttihufiset",
            "ttihmunce",
            "ttihfiie",
            "ttihfmae",
            "ttihfune",
            "ttihflre",
            "ttihdi",
            "ttihucpb",
            "ttihushr",
            "ttihurmd"
          });

  public static final TtKeys INSTANCE = new TtKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class TtExtraKeys {
    public static final TtExtraKeys INSTANCE = new TtExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("ttihmusd");

    private TtExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }

  public static final class TtSecondExtraKeys {
    public static final TtSecondExtraKeys INSTANCE = new TtSecondExtraKeys();
    /**
     * Neither key here appears in TtExtraKeys or in the outer list, so the three lists share no
     * entry.
     */
    private static final List<String> KEYS = Lists.listOf(new String[] {"ttistl", "ttisar"});

    private TtSecondExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
