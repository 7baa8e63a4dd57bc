// Stand-in for the device's check-in store (a device service, not here): a content provider
// under authority com.motorola.checkin that keeps every event inserted into it and lists them on
// query. Registered with Robolectric by standins.SystemStandIns.
package com.motorola.checkin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri

class CheckInStoreProvider : ContentProvider() {
    private val rows = mutableListOf<ContentValues>()

    /** The events received so far, oldest first. */
    val events: List<ContentValues> get() = synchronized(rows) { rows.toList() }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        values ?: return null
        val id = synchronized(rows) { rows += ContentValues(values); rows.size.toLong() }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor {
        val columns = arrayOf("tag", "event", "version", "time", "segment")
        return MatrixCursor(columns).apply { events.forEach { row -> addRow(columns.map { row.get(it) }) } }
    }

    override fun getType(uri: Uri): String? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        const val AUTHORITY = "com.motorola.checkin"
    }
}
