package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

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
    private static final EnumEntries<AnimationType> ENTRIES = EnumEntriesKt.enumEntries(AnimationType.values());
}
