package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * This is for customize arrow side.
 */
public enum ArrowSide {
  START,

  END,

  TOP,

  BOTTOM,

 ;

    /**
     * Order follows the declaration above. Reordering constants changes ENTRIES.
     */
    private static final EnumEntries<ArrowSide> ENTRIES = EnumEntriesKt.enumEntries(ArrowSide.values());
}
