/*
 * Runtime stand-in of the device's MediaStore provider (authority "media"), which Robolectric does
 * not have: it keeps the rows that apps insert and update, and the bytes they write, in the test's
 * files directory, and answers queries, types and reads from them.
 */
package standins.image

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File

class MediaStoreStandIn : ContentProvider() {
    private val rows = sortedMapOf<Long, ContentValues>()
    private var nextId = 1L

    private val dir: File by lazy { File(context!!.filesDir, "media-standin").apply { mkdirs() } }

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        rows[id] = ContentValues(values ?: ContentValues())
        return ContentUris.withAppendedId(uri, id)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val row = rows[ContentUris.parseId(uri)] ?: return 0
        values?.let { row.putAll(it) }
        return 1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
        val ids = uri.lastPathSegment?.toLongOrNull()?.let { listOf(it) } ?: rows.keys.toList()
        val ordered = if (sortOrder?.contains("DESC") == true) ids.reversed() else ids
        return MatrixCursor(columns).apply {
            ordered.mapNotNull { id -> rows[id]?.let { id to it } }.forEach { (id, row) ->
                addRow(columns.map { if (it == MediaStore.Images.Media._ID) id else row.get(it) })
            }
        }
    }

    override fun getType(uri: Uri): String? = rows[ContentUris.parseId(uri)]?.getAsString(MediaStore.Images.Media.MIME_TYPE)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(dir, ContentUris.parseId(uri).toString()), ParcelFileDescriptor.parseMode(mode))

    /** The bytes written for the row of [uri]. */
    fun bytesOf(uri: Uri): ByteArray = File(dir, ContentUris.parseId(uri).toString()).readBytes()

    /** The stored values of the row of [uri]. */
    fun rowOf(uri: Uri): ContentValues? = rows[ContentUris.parseId(uri)]
}
