/*
 * Two alignment choices; a private Kotlin EnumEntries list is built from values() at load.
 */
package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Alignment strategy for the balloon. */
public enum AlignMode {
  ALIGN_ANCHOR,

  ALIGN_FIXED,

 ;

    private static final EnumEntries<AlignMode> ENTRIES = EnumEntriesKt.enumEntries(AlignMode.values());
}
