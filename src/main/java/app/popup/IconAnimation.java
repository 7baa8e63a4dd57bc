package app.popup;

import enums.EntryList;
import enums.EntryLists;

public enum IconAnimation {
  NONE,

  HEARTBEAT,

  SHAKE,

  BREATH,

  ROTATE,

  ;

  /**
   * Created from values(), so ENTRIES keeps the order the constants are declared in.
   */
  private static final EntryList ENTRIES = EntryLists.create(IconAnimation.values());
}
