/*
 * Stores strings for StatusCodes.CumulativeCodes and StatusCodes.SessionCodes in the
 * "MAGIC_PLAYLIST" preferences. Reading and clearing go over both code lists and touch only keys
 * that exist, synchronized on the instance. The append helpers read the current string, build a
 * longer one and write it back through setValue. They are not synchronized, so overlapping calls
 * on one key can drop an update.
 */
package app.codes

import android.content.Context
import android.util.Log
import app.analytics3.PreferenceStore
import logging.LogTag

class LorreLixStore(context: Context) :
    PreferenceStore(context, "MAGIC_PLAYLIST") {
    override val name: String
        get() = "DailyStats"

    @Synchronized
    override fun clearPersistedData() {
        if (LogTag.isEnabled) Log.d(
            LogTag.tag,
            "clearPersistedData - event=$name"
        )
        val editor = preferences.edit()

        StatusCodes.CumulativeCodes.codes.filter{preferences.contains(it) }.forEach{
            editor.remove(it)
        }

        StatusCodes.SessionCodes.codes.filter{preferences.contains(it) }.forEach{
            editor.remove(it)
        }

        if (!editor.commit()) Log.w(
            LogTag.tag,
            "clearPersistedData, clear failed for event=" + name
        )
    }

    @Synchronized
    override fun getPersistedData(): Map<String, String> {
        val data = HashMap<String, String>()
        StatusCodes.CumulativeCodes.codes
            .filter  { preferences.contains(it) }
            .forEach { key -> data[key] = preferences.getString(key, "") ?: "" }
        StatusCodes.SessionCodes.codes
            .filter  { preferences.contains(it) }
            .forEach { key -> data[key] = preferences.getString(key, "") ?: "" }
        return data
    }

    /**
     * An absent or empty value becomes just the number, so no separator leads; for example, "5"
     * followed by 7 with "," gives "5,7".
     */
    fun appendLong(key: String, value: Long, separator: String) {
        val currentValue = preferences.getString(key, "")
        if(currentValue.isNullOrEmpty()) {
            setValue(key, value.toString())
        } else {
            setValue(key, "$currentValue$separator$value")
        }
    }

    // Stored as "category:value<separatorValues>value<separatorCategory>category:value"
    fun addCategoryCount(key: String, category: String, count: Int,
                         separatorValues: String = ",", separatorCategory: String = "|") {
        // If both separators were the same, the split on separatorCategory below could not tell
        // where a category's values end.
        require(separatorValues != separatorCategory) {
            "Separators for values and category must be different"
        }
        val currentValue = preferences.getString(key, "")
        if (currentValue.isNullOrEmpty()) {
            setValue(key, "$category:$count")
        } else {
            if(currentValue.contains("$category:")) {
                // Worked example: the value "a:1|b:2" with category "a" and count 5 splits into ""
                // and "1|b:2"; countStr is "1", following is "|b:2", and the stored value becomes
                // "a:1,5|b:2".
                val (mainString, rest) = currentValue.split("$category:")
                val countStr = rest.split(separatorCategory)[0]
                val newCount = countStr + "$separatorValues$count"
                val following = rest.substring(countStr.length)
                setValue(key, "$mainString$category:$newCount$following")
            } else {
                setValue(key, "$currentValue$separatorCategory$category:$count")
            }
        }
    }

    /**
     * Keeps comma-joined "event:count" pairs. For example, "x:2,y:1" with event "y" splits into
     * "x:2," and "1"; the count becomes 2 and the value becomes "x:2,y:2".
     */
    fun incrementEvent(key: String, event: String) {
        val currentValue = preferences.getString(key, null)

        val newValue = when {
            currentValue == null ->
                "$event:1" // First entry

            currentValue.contains("$event:") -> {
                val (start, rest) = currentValue.split("$event:")
                val countStr = rest.split(",")[0]
                // toInt() throws NumberFormatException if the text before the next comma is not an
                // integer.
                val newCount = countStr.toInt() + 1
                val following = rest.substring(countStr.length)
                "$start$event:$newCount$following"
            }

            else ->
                "$currentValue,$event:1" // Append new event with count 1
        }

        setValue(key, newValue)
    }
}
