/*
 * Holds fixed lists of string keys behind singleton instances: fourteen keys on the outer class
 * and one on the nested SyExtraKeys. Each list is built once during class initialisation. getKeys
 * returns that same list object on every call rather than building a new one.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class SyKeys {
  private SyKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(
          new String[] {
            "sychmsp",
            "sychutks",
            "sychupi",
            "sychusr",
            "sychdi",
            "sychucpb",
            "sychushr",
            "sychurmd",
            "sychufiie",
            "sychufiset",
            "sychmunce",
            "sychfmae",
            "sychfune",
            "sychflre"
          });

  public static final SyKeys INSTANCE = new SyKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class SyExtraKeys {
    public static final SyExtraKeys INSTANCE = new SyExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("sychmusd");

    private SyExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
