/*
 * Two tip alignment choices, with a private Kotlin EnumEntries list built from values().
 */
package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TipAlign {

    ALIGN_BALLOON,

    ALIGN_ANCHOR,

 ;

    private static final EnumEntries<TipAlign> ENTRIES = EnumEntriesKt.enumEntries(TipAlign.values());
}
