/*
 * Three binding states, declared as UNBOUND, BINDING, BOUND, with a cached Kotlin entries list.
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BindingState {
   UNBOUND, BINDING, BOUND;

   private static final EnumEntries<BindingState> codec = EnumEntriesKt.enumEntries(values());
}
