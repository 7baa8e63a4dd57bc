/*
 * Formats dates as month-and-day text, using a pattern picked once at construction from the
 * default locale's best skeleton.
 */
package app.datetime

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ShortDateFormatter {
    private val formatter =
        SimpleDateFormat(DateFormat.getBestDateTimePattern(Locale.getDefault(), "Md"))

    fun format(date: Date): String = formatter.format(date)
    companion object {
    }
}
