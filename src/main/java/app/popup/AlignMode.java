package app.popup;

import enums.EntryList;
import enums.EntryLists;

/** Alignment strategy for the balloon. */
public enum AlignMode {
  ALIGN_ANCHOR,

  ALIGN_FIXED,

 ;

    /**
     * Built once from values(), so its order follows declaration order.
     */
    private static final EntryList ENTRIES = EntryLists.create(AlignMode.values());
}
