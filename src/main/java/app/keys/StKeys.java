/*
 * Holds fixed lists of string keys behind singletons: eleven keys on the outer class, one on
 * StExtraKeys and two on StSecondExtraKeys. Each list is built once at class initialisation, and
 * getKeys returns that same list on each call.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class StKeys {
  private StKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(
          new String[] {
            "stihmsp",
            "stihdi",
            "stihucpb",
            "stihushr",
            "stihurmd",
            "stihfiie",
            "stihufiset",
            "stihmunce",
            "stihfmae",
            "stihfune",
            "stihflre"
          });

  public static final StKeys INSTANCE = new StKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class StExtraKeys {
    public static final StExtraKeys INSTANCE = new StExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("stihmusd");

    private StExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }

  public static final class StSecondExtraKeys {
    public static final StSecondExtraKeys INSTANCE = new StSecondExtraKeys();
    /**
     * The first entry repeats the single key of StExtraKeys, so the two nested lists overlap in
     * that key.
     */
    private static final List<String> KEYS = Lists.listOf(new String[] {"stihmusd", "stistl"});

    private StSecondExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
