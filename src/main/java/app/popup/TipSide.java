package app.popup;

import enums.EntryList;
import enums.EntryLists;

/**
 * The x, y position for the balloon.
 */
public enum TipSide {

    START,

    END,

    TOP,

    BOTTOM,

 ;

    /**
     * Order comes from values(), so it matches the declaration order above.
     */
    private static final EntryList ENTRIES = EntryLists.create(TipSide.values());
}
