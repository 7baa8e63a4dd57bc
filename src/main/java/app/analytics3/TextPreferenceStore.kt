/*
 * Stores daily text statistics under eight extra key groups, either as separator-joined number
 * lists or as comma-separated event:count tallies. all and clearPersistedData cover only keys
 * present in the file, and each synchronized writer reads the old string before writing the new
 * one through setValue.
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

class TextPreferenceStore(context: Context) : CounterPreferenceStore(context) {
  override val name get() = "DailyStats"

  override val all
    get() = HashMap<String, String>().apply {
      fun Iterable<String>.putInto() = filter { preferences.contains(it) }.forEach { key ->
        put(key, preferences.getString(key, "") ?: "")
      }
      SyKeys.SyExtraKeys.INSTANCE.keys.putInto()
      PtKeys.PtExtraKeys.INSTANCE.keys.putInto()
      ApKeys.ApExtraKeys.INSTANCE.keys.putInto()
      StKeys.StExtraKeys.INSTANCE.keys.putInto()
      StKeys.StSecondExtraKeys.INSTANCE.keys.putInto()
      TtKeys.TtExtraKeys.INSTANCE.keys.putInto()
      TtKeys.TtSecondExtraKeys.INSTANCE.keys.putInto()
      TtShKeys.TtShExtraKeys.INSTANCE.keys.putInto()
    }

  @Synchronized
  override fun clearPersistedData() {
    if (AppLogger.isDebugEnabled()) Log.d(AppLogger.getTag(), "clearPersistedData - event=$name")
    val editor = preferences.edit()
    fun Iterable<String>.removeStored() = filter { preferences.contains(it) }.forEach { editor.remove(it) }
    SyKeys.SyExtraKeys.INSTANCE.keys.removeStored()
    PtKeys.PtExtraKeys.INSTANCE.keys.removeStored()
    ApKeys.ApExtraKeys.INSTANCE.keys.removeStored()
    StKeys.StExtraKeys.INSTANCE.keys.removeStored()
    StKeys.StSecondExtraKeys.INSTANCE.keys.removeStored()
    TtKeys.TtExtraKeys.INSTANCE.keys.removeStored()
    TtKeys.TtSecondExtraKeys.INSTANCE.keys.removeStored()
    TtShKeys.TtShExtraKeys.INSTANCE.keys.removeStored()
    if (!editor.commit()) {
      Log.w(AppLogger.getTag(), "clearPersistedData, clear failed for event=$name")
    }
  }

  @Synchronized
  fun appendValue(key: String, amount: Long, separator: String) =
    preferences.getString(key, "").let { oldValue ->
      if (oldValue.isNullOrEmpty()) {
        setValue(key, amount.toString())
      } else {
        setValue(key, "$oldValue$separator$amount")
      }
    }

  @Synchronized
  fun recordEvent(key: String, event: String) {
    val oldValue = preferences.getString(key, null)

    val newValue = if (oldValue == null) {
      "$event:1"
    } else if (",$oldValue".contains(",$event:")) {
      val searchKey = ",$event:"
      val split0 = ",$oldValue".split(searchKey)
      // split1[0] is the count right after the match; the rest of split0[1] carries the later
      // entries unchanged.
      val split1 = split0[1].split(",")

      // Example: stored "a:2,b:1" with event b splits into ",a:2" and "1", the count becomes 2,
      // and dropping the added comma gives "a:2,b:2".
      val split1Counter = split1[0].toInt() + 1
      "${split0[0]}${searchKey}${split1Counter}${split0[1].substring(split1[0].length)}".substring(1)
    } else {
      "${oldValue}," +
          "${event}:1"
    }

    setValue(key, newValue)
  }
}
