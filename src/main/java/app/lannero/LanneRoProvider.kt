/*
 * Reads the AI capability rows of a content provider and reports whether that provider answers
 * queries. Both suspend functions move their blocking ContentResolver query onto Dispatchers.IO,
 * so callers can invoke them from the main thread. queryAiCapabilities maps every cursor row to a
 * LanneRo, closes the cursor, then logs each entry only when AppLogger.isLoggable is set.
 * isAiProviderAvailable counts a non-null cursor as a reachable provider.
 */
package app.lannero

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import lannero.LanneRo
import ai.operation.AppLogger
import app.util.versionCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanneRoProvider(private val context: Context) {

    /**
     * Query aicore provider for the AI feature list.
     */
    suspend fun queryAiCapabilities(): List<LanneRo> = withContext(Dispatchers.IO) {
        Log.d("LanneRoProvider", "queryAiFeatures")
        val list: ArrayList<LanneRo> = arrayListOf<LanneRo>()

        val uri: String = "content://com.motorola.aicore.provider/ai_capabilities"

        // Null projection, selection, arguments, sort order and cancellation signal ask for all
        // columns of all rows; a null cursor leaves the list empty.
        val cursor: Cursor? = context.contentResolver.query(Uri.parse(uri), null, null, null, null, null)

        cursor?.use { cursor ->
            while (cursor.moveToNext()) {
                // The "key" column is only read from provider versions 10103300 and up
                val key = if (context.versionCode >= 10103300L) {
                    cursor.getString(cursor.getColumnIndexOrThrow("key"))
                } else ""
                val feature = cursor.getString(cursor.getColumnIndexOrThrow("feature"))
                // String.toBoolean is true only for "true" in any letter case, so other text such
                // as "1" gives false.
                val available = cursor.getString(cursor.getColumnIndexOrThrow("available")).toBoolean()
                val minAiCoreVersion = cursor.getInt(cursor.getColumnIndexOrThrow("minVersionCode"))
                val aiVersion = cursor.getString(cursor.getColumnIndexOrThrow("motoAiVersion"))
                val beta = cursor.getString(cursor.getColumnIndexOrThrow("beta")).toBoolean()
                val localModel = cursor.getString(cursor.getColumnIndexOrThrow("localModel")).toBoolean()
                val localModelStatus = cursor.getString(cursor.getColumnIndexOrThrow("localModelStatus"))

                val lanneRo = LanneRo(key, feature, available, minAiCoreVersion, aiVersion, beta, localModel, localModelStatus)
                list.add(lanneRo)
            }
        }

        // Logging runs after use has closed the cursor, over the finished list.
        for (lanneRo in list) {
            val tag = AppLogger.tag
            if (AppLogger.isLoggable) {
                Log.d(tag, "lanneRo: $lanneRo")
            }
        }

        return@withContext list
    }

    /**
     * Check if the aicore provider for the AI feature list can be queried.
     */
    suspend fun isAiProviderAvailable(): Boolean = withContext(Dispatchers.IO) {
        var isAvailable = false
        val uri = "content://com.motorola.aicore.provider/ai_capabilities"
        val cursor: Cursor? = context.contentResolver.query(Uri.parse(uri), null, null, null, null)

        // use accepts the nullable cursor and closes it when present; isAvailable is true only
        // when the query returned a cursor.
        cursor.use {
            isAvailable = cursor != null
        }

        val tag = AppLogger.tag
        if (AppLogger.isLoggable) {
            Log.d(tag, "isAiProviderAvailable: $isAvailable")
        }
        return@withContext isAvailable
    }

    companion object
}
