/*
 * Backs an analytics event with a private preferences file whose name is built from the subclass
 * name, an optional suffix and the event name. Subclasses supply all, which hasValuableData
 * filters against default values, and they write through setValue, which picks the put call by the
 * value's runtime type.
 */
package app.analytics3

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import ai.operation.AppLogger

abstract class PreferenceStore(context: Context, private val keySuffix: String?) : AnalyticsEvent {
  /**
   * This runs during construction, so name is read before any subclass field is initialized;
   * overrides of name must not depend on such fields.
   */
  protected val preferences: SharedPreferences =
    context.applicationContext.getSharedPreferences(buildPrefsName(), Context.MODE_PRIVATE)

  // Builds the preferences file name; keySuffix, when given, goes before the event name
  private fun buildPrefsName(): String = if (keySuffix == null)
    "com.motorola.moto.analytics.${javaClass.simpleName}.$name"
  else
    "com.motorola.moto.analytics.${javaClass.simpleName}.$keySuffix.$name"

  /**
   * Membership uses equals, so Int 0 and Long 0L each need their own entry in defaultValues.
   */
  private fun isValuable(value: Any?) = value !in defaultValues

  override fun hasValuableData(): Boolean {
    if (AppLogger.isDebugEnabled()) Log.d(AppLogger.getTag(), "hasValuableData")
    with(all) {
      val valuable = values.filterNotNull().filterTo(ArrayList()) { isValuable(it) }
      Log.i(AppLogger.getTag(), "hasValuableData, hasValuableData=${valuable.isNotEmpty()}, " +
        "amount=${valuable.size}")
      if (valuable.size > 0 && AppLogger.isDebugEnabled()) {
        Log.d(AppLogger.getTag(), "hasValuableData, key=[${keys.joinToString(",")}]")
      }
      return valuable.isNotEmpty()
    }
  }

  @Synchronized
  open fun setValue(key: String, value: Any) {
    if (AppLogger.isDebugEnabled()) Log.d(AppLogger.getTag(), "setValue - key=$key value=$value")
    preferences.writeValue(value, key)
  }

  /**
   * The edit block applies its changes asynchronously; a value of any other type is only logged,
   * and nothing is stored for it.
   */
  private fun SharedPreferences.writeValue(value: Any, key: String) = edit {
    when (value) {
      is Long -> putLong(key, value)
      is Int -> putInt(key, value)
      is Boolean -> putBoolean(key, value)
      is String -> putString(key, value)
      else -> Log.e(AppLogger.getTag(), "invalid type: ${value::class.java.name}")
    }
  }

  private companion object {
    val defaultValues = arrayOf(0, 0L, "0", false, "", "0,0,0")
  }
}
