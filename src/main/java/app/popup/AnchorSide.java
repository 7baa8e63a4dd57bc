package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The x, y position for the anchor view. */
public enum AnchorSide {

  START,

  END,

  TOP,

  BOTTOM,

 ;

    /**
     * Follows declaration order via values(), so reordering constants changes ENTRIES.
     */
    private static final EnumEntries<AnchorSide> ENTRIES = EnumEntriesKt.enumEntries(AnchorSide.values());
}
