/*
 * Supplies the settings search results for this app, with no XML resources and no non-indexable
 * keys. queryRawData returns a cursor with the raw columns from SearchColumns. It adds one row
 * describing a settings entry that launches SettingsRouterActivity, but only when the current user
 * is the system user.
 */
package com.motorola.welvozo.dashboard.presentation.searchprovider

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.os.UserManager
import android.util.Log
import com.motorola.welvozo.dashboard.presentation.settings.SettingsRouterActivity
import ai.operation.AppLogger
import resources.SearchKeys
import resources.SearchStrings
import search.SearchColumns

class CWASearchIndexablesProvider : BaseSearchIndexablesProvider() {

    companion object {}

    override fun onCreate(): Boolean {
        Log.e(AppLogger.tag, "onCreate")
        return true
    }

    override fun queryXmlResources(projection: Array<out String?>?): Cursor {
        Log.e(AppLogger.tag, "queryXmlResources")
        // A cursor that has only the column header and no rows.
        return MatrixCursor(SearchColumns.xmlResColumns())
    }

    override fun queryRawData(projection: Array<out String?>?): Cursor {
        Log.e(AppLogger.tag, "queryRawData")
        // The row array is sized to the raw column count, and every slot it does not set stays
        // null. The indices written below, up to 12, assume at least 13 columns.
        val arrayOfNulls = arrayOfNulls<Any>(SearchColumns.rawColumns().size)
        val expr = SearchColumns.rawColumns()
        val rawData = MatrixCursor(expr)
        // If context is null, or the service is not a UserManager, this is null and the cursor is
        // returned empty.
        val resolved: UserManager? = context?.getSystemService(Context.USER_SERVICE) as? UserManager
        if (resolved != null) {
            // Any non-system user gets an empty cursor, so no result is indexed for them.
            if (resolved.isSystemUser) {
                if (AppLogger.isDebugEnabled) {
                    Log.d(AppLogger.tag, "queryRawData - System User")
                }
                arrayOfNulls[0] = 1
                arrayOfNulls[1] = context?.getString(SearchStrings.title)
                arrayOfNulls[8] = SearchKeys.key
                arrayOfNulls[12] = "com.motorola.spaces.key"
                arrayOfNulls[9] = "com.android.settings.action.EXTRA_SETTINGS"
                arrayOfNulls[10] = context?.packageName
                arrayOfNulls[11] = SettingsRouterActivity::class.java.name
                val summaryString = context?.getString(SearchStrings.summary)
                arrayOfNulls[2] = summaryString
                // The same summary string fills both column 2 and column 3.
                arrayOfNulls[3] = summaryString
                rawData.addRow(arrayOfNulls)
            }
        } else if (AppLogger.isDebugEnabled) {
            Log.d(AppLogger.tag, "UserManager is null!")
        }
        // Holds either zero rows or exactly one row.
        return rawData
    }

    override fun queryNonIndexableKeys(projection: Array<out String?>?): Cursor {
        Log.e(AppLogger.tag, "queryNonIndexableKeys")
        // A cursor with the header only, so no keys are excluded from search.
        return MatrixCursor(SearchColumns.nonIndexableKeyColumns())
    }
}
