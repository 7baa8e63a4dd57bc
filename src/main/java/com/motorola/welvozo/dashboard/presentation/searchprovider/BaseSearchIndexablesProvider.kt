/*
 * Provides a fixed, read-only shape for a settings search indexables content provider. attachInfo
 * registers five paths under the provider's authority, with match codes 1 to 5. It then refuses to
 * attach unless the manifest entry is exported, grants URI permissions and requires
 * READ_SEARCH_INDEXABLES. query turns each match code into a call to one hook. Subclasses must
 * supply the raw data, XML resource and non-indexable key hooks. The site map and slice hooks
 * return null unless overridden. Insert, delete and update always throw.
 */
package com.motorola.welvozo.dashboard.presentation.searchprovider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.util.Log
import ai.operation.AppLogger

abstract class BaseSearchIndexablesProvider : ContentProvider() {
    companion object
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    override fun attachInfo(context: Context, info: ProviderInfo) {
        var authority = info.authority
        // Match codes used by getType() and query()
        uriMatcher.addURI(authority, "settings/indexables_xml_res", 1)
        // The codes here must stay in step with the when branches in getType and query.
        uriMatcher.addURI(authority, "settings/indexables_raw", 2)
        uriMatcher.addURI(authority, "settings/non_indexables_key", 3)
        uriMatcher.addURI(authority, "settings/site_map_pairs", 4)
        uriMatcher.addURI(authority, "settings/slice_uri_pairs", 5)

        // These checks run before super.attachInfo, so a misdeclared provider fails with
        // SecurityException and is never attached.
        if (!info.exported) {
            throw java.lang.SecurityException("Provider must be exported")
        }
        if (!info.grantUriPermissions) {
            throw java.lang.SecurityException("Provider must grantUriPermissions")
        }
        if ("android.permission.READ_SEARCH_INDEXABLES" != info.readPermission) {
            throw java.lang.SecurityException("Provider must be protected by READ_SEARCH_INDEXABLES")
        }
        super.attachInfo(context, info)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Insert not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        throw java.lang.UnsupportedOperationException("Delete not supported")
    }

    override fun update(
        uri: Uri,
        values: android.content.ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        throw java.lang.UnsupportedOperationException("Update not supported")
    }

    override fun getType(uri: Uri): String? {
        var type: String?
        when (uriMatcher.match(uri)) {
            2 -> type = "vnd.android.cursor.dir/indexables_raw"
            1 -> type = "vnd.android.cursor.dir/indexables_xml_res"
            3 -> type =
                "vnd.android.cursor.dir/non_indexables_key"

            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
        return type
    }

    override fun query(uri: Uri, projection: Array<out String?>?, selection: String?, selectionArgs: Array<out String?>?, sortOrder: String?
    ): Cursor? {
        var cursor: Cursor? = null
        try {
            // Each hook is called with a null projection, so subclasses always build their full
            // column set. An unmatched URI throws UnsupportedOperationException.
            when (uriMatcher.match(uri)) {
                2 -> cursor = queryRawData(null)
                1 -> cursor = queryXmlResources(null)
                3 -> cursor = queryNonIndexableKeys(null)
                4 -> cursor = querySiteMapPairs()
                5 -> cursor = querySliceUriPairs()
                else -> throw java.lang.UnsupportedOperationException("Unknown Uri $uri")
            }
        } catch (e: UnsupportedOperationException) {
            // Rethrown so callers still see unsupported-URI errors.
            throw e
        } catch (e: Exception) {
            // Any other hook failure is logged and swallowed, and query returns null instead of
            // throwing.
            Log.e(AppLogger.tag, "Provider querying exception: ${e.message}")
        }
        return cursor
    }

    abstract fun queryRawData(projection: Array<out String?>?): Cursor?

    abstract fun queryXmlResources(projection: Array<out String?>?): Cursor?

    abstract fun queryNonIndexableKeys(projection: Array<out String?>?): Cursor?

    open fun querySiteMapPairs(): Cursor? = null

    /**
     * Also used for code 5. Returning null here makes query return null for that path.
     */
    open fun querySliceUriPairs(): Cursor? = null
}
