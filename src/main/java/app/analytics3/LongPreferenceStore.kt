/*
 * Stores daily Long statistics whose keys come from six key groups. all reads back only the keys
 * present in the file, and clearPersistedData removes exactly those keys in one synchronous
 * commit, leaving any other entries in the file untouched.
 */
package app.analytics3

import android.content.Context
import android.util.Log
import app.keys.ApKeys
import app.keys.PtKeys
import app.keys.StKeys
import app.keys.SyKeys
import app.keys.TtKeys
import app.keys.TtShKeys
import ai.operation.AppLogger

class LongPreferenceStore(context: Context) : CounterPreferenceStore(context) {
  @Synchronized
  override fun clearPersistedData() {
    if (AppLogger.isDebugEnabled()) Log.d(AppLogger.getTag(), "clearPersistedData - event=$name")
    val editor = preferences.edit()
    // Only keys already stored are queued for removal, and nothing is written until commit is
    // called.
    fun Iterable<String>.removeStored() = filter { preferences.contains(it) }.forEach { editor.remove(it) }
    ApKeys.INSTANCE.keys.removeStored()
    PtKeys.INSTANCE.keys.removeStored()
    StKeys.INSTANCE.keys.removeStored()
    SyKeys.INSTANCE.keys.removeStored()
    TtKeys.INSTANCE.keys.removeStored()
    TtShKeys.INSTANCE.keys.removeStored()
    if (!editor.commit()) {
      Log.w(AppLogger.getTag(), "clearPersistedData, clear failed for event=$name")
    }
  }

  /**
   * The preferences file name combines the class name with this value, so it ends in
   * LongPreferenceStore.DailyStats and stays apart from the text store's file.
   */
  override val name get() = "DailyStats"

  override val all
    get() = HashMap<String, Long>().apply {
      fun Iterable<String>.putAllTo(map: MutableMap<String, Long>) =
        filter { preferences.contains(it) }.forEach { key ->
          map[key] = preferences.getLong(key, 0)
        }
      ApKeys.INSTANCE.keys.putAllTo(this)
      PtKeys.INSTANCE.keys.putAllTo(this)
      StKeys.INSTANCE.keys.putAllTo(this)
      SyKeys.INSTANCE.keys.putAllTo(this)
      TtKeys.INSTANCE.keys.putAllTo(this)
      TtShKeys.INSTANCE.keys.putAllTo(this)
    }

  fun increment(key: String) = incrementKey(key)

  companion object
}
