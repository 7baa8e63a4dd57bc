package app.popup;

import enums.EntryList;
import enums.EntryLists;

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
    private static final EntryList ENTRIES = EntryLists.create(AnchorSide.values());
}
