/*
 * Adds counter increments on top of the inherited preferences store, writing each new total back
 * through setValue.
 */
package app.analytics3

import android.content.Context
import android.util.Log
import ai.operation.AppLogger

abstract class CounterPreferenceStore(context: Context, keySuffix: String? = null)
  : PreferenceStore(context, keySuffix) {

  // Counter methods [Start]
  @Synchronized
  fun incrementKey(key: String) = incrementKeyBy(key, 1)

  @Synchronized
  fun incrementKeyBy(key: String, incrementValue: Long) {
    if (AppLogger.isDebugEnabled()) {
      Log.d(AppLogger.getTag(), "incrementKeyCounter - key=$key incrementValue=$incrementValue")
    }
    // Zero or negative amounts are dropped; a missing key counts as 0, so a first increment of 3
    // stores 3.
    if (incrementValue > 0) setValue(key, preferences.getLong(key, 0L) + incrementValue)
  }
  // [End]
}
