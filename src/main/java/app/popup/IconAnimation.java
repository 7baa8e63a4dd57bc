/*
 * Five icon animation choices, NONE among them, with a private Kotlin EnumEntries list from
 * values().
 */
package app.popup;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum IconAnimation {
  NONE,

  HEARTBEAT,

  SHAKE,

  BREATH,

  ROTATE,

  ;

  private static final EnumEntries<IconAnimation> ENTRIES = EnumEntriesKt.enumEntries(IconAnimation.values());
}
