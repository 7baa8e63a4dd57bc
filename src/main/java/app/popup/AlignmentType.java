package app.popup;

import enums.EntryList;
import enums.EntryLists;

public enum AlignmentType {
    ALIGNMENT,
    DROPDOWN,
    CENTER,
    ;
    /**
     * Built from values(), so ENTRIES matches the order of the constants above.
     */
    private static final EntryList ENTRIES = EntryLists.create(AlignmentType.values());
}
