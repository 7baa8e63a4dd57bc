package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
    private static final EnumEntries<TipSide> ENTRIES = EnumEntriesKt.enumEntries(TipSide.values());
}
