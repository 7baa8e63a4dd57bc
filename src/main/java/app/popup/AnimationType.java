package app.popup;

import enums.EntryList;
import enums.EntryLists;

/**
 * The animation type used for internal animation of the balloon.
 */
public enum AnimationType {
    NONE,

    ELASTIC,

    FADE,

    CIRCULAR,

    OVERSHOOT,

    ;
    /**
     * Built once from values(). Reordering constants changes the order of ENTRIES.
     */
    private static final EntryList ENTRIES = EntryLists.create(AnimationType.values());
}
