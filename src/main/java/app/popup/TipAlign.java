package app.popup;

import enums.EntryList;
import enums.EntryLists;

public enum TipAlign {

    ALIGN_BALLOON,

    ALIGN_ANCHOR,

 ;

    /**
     * Created from values(), so it keeps the declaration order shown.
     */
    private static final EntryList ENTRIES = EntryLists.create(TipAlign.values());
}
