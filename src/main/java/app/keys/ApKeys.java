/*
 * Exposes two fixed lists of string keys through singletons: five keys on the outer class and one
 * on the nested ApExtraKeys. Each list is built once at class load, and getKeys returns that same
 * list on every call.
 */
package app.keys;

import java.util.List;

import collections.Lists;

public final class ApKeys {
  private ApKeys() {}

  private static final List<String> KEYS =
      Lists.listOf(new String[] {"apcldacpt", "aphmtsetn", "aphmtseon", "aphmtserl", "aphmlogma"});

  public static final ApKeys INSTANCE = new ApKeys();

  public List<String> getKeys() {
    return KEYS;
  }

  public static final class ApExtraKeys {
    public static final ApExtraKeys INSTANCE = new ApExtraKeys();
    private static final List<String> KEYS = Lists.listOfSingle("aphmaflp");

    private ApExtraKeys() {}

    public List<String> getKeys() {
      return KEYS;
    }
  }
}
