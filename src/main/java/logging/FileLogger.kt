/*
 * Appends timestamped lines to a text file in the app's files directory, but only on debuggable
 * builds and only when a context is given. writeLog checks those conditions and then launches a
 * coroutine on the IO dispatcher. That coroutine locks on the object, rotates the file if it is
 * too large, and appends one line. formatTimestamp supplies each line's prefix.
 */
package logging

import android.content.Context
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object FileLogger {

    /**
     * A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
     * result is the time to the millisecond plus a trailing space, or null if formatting throws.
     */
    private fun formatTimestamp(): String? {
        var currentTimeStamp: String? = null
        try {
            val formatter =
                SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss.SSS",
                    Locale.getDefault(),
                )
            val now = Date()
            currentTimeStamp = "${formatter.format(now)} "
        } catch (e: Exception) {
            Log.e(MetricsLogTag.tag, "Exception in getting current timestamp, ${e.message}")
        }
        return currentTimeStamp
    }

    /**
     * SupervisorJob keeps one failed write from cancelling the scope and every later write.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun writeLog(context: Context?, text: String) {
        try {
            if (!MetricsLogTag.isDebuggable || context == null) return
            scope.launch {
                // Locking on the object serializes rotation and append, so concurrent calls cannot
                // interleave lines or rotate the file twice.
                synchronized(FileLogger) {

                var logs = File(context.filesDir, "metric_logs.txt")
                if (!logs.exists()) logs.createNewFile()

                // Past 300000 bytes, the current file becomes the backup and any earlier backup is
                // deleted, so at most one previous file is kept.
                if (logs.length() > 300000L) {
                    if (MetricsLogTag.isDebuggable) {
                        Log.d(MetricsLogTag.tag, "Log file size limit exceeded.")
                    }
                    val logOld = File(context.filesDir, "metric_logs_old.txt")
                    if (logOld.exists()) {
                        if (MetricsLogTag.isDebuggable) {
                            Log.d(MetricsLogTag.tag, "Deleting old log files.")
                        }
                        logOld.delete()
                    }

                    // this should rename( metric_logs.txt -> metric_logs_old.txt)
                    logs.renameTo(logOld)

                    // After the rename no file remains at this path, so an empty one is recreated
                    // for the append below.
                    logs = File(context.filesDir, "metric_logs.txt")
                    logs.createNewFile()
                }

                // The second argument opens the file in append mode, and use closes the writer
                // even if a write throws.
                BufferedWriter(FileWriter(logs, true)).use { logWriter ->
                    logWriter.append(formatTimestamp())
                    logWriter.append(text)
                    logWriter.newLine()
                }
                }
            }
        } catch (e: Exception) {
            Log.e(MetricsLogTag.tag, "Exception in File logging, ${e.message}")
        }
    }
}
