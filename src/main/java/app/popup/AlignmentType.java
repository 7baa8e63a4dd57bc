/*
 * Three alignment types, with a private Kotlin EnumEntries list built from values() at load.
 */
package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlignmentType {
    ALIGNMENT,
    DROPDOWN,
    CENTER,
    ;
    private static final EnumEntries<AlignmentType> ENTRIES = EnumEntriesKt.enumEntries(AlignmentType.values());
}
