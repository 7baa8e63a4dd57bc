package app.popup;

import enums.EntryList;
import enums.EntryLists;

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
    private static final EntryList ENTRIES = EntryLists.create(ArrowSide.values());
}
