/*
 * Exposes the metrics settings through a content provider. A query returns one row holding the
 * metrics flag and the environment name. Insert and update both write those same two keys back and
 * notify observers of the URI. Delete and getType do nothing, and the settings source is created
 * only when it is first used, because it needs the provider's context.
 */
package com.motorola.metrics.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.util.Log
import logging.MetricsLogTag
import df.SettingsDataSource
import ef.Environment

class SettingsProvider : ContentProvider() {

    /**
     * The context!! call fails if it runs before the provider is attached; the lazy delegate
     * defers it until a query, insert or update runs.
     */
    private val managerLazy by lazy {
        SettingsDataSource.create(context!!)
    }

    private val manager get() = managerLazy

    private fun notifyUriChanged(uri: Uri) {
       context?.contentResolver?.notifyChange(uri, null)
    }

    /**
     * Matches the exact upper-case names only; any other string, such as "production", gives null,
     * and the stored environment is then left unchanged.
     */
    private fun parseEnvironment(env: String): Environment? = when(env) {
        "PRODUCTION" -> Environment.PRODUCTION
        "STAGING" -> Environment.STAGING
        "DEVELOPMENT" -> Environment.DEVELOPMENT
        else -> null
    }

    private fun applyValues(values: ContentValues) {
        // Both keys are required. A missing environment fails this non-null String assignment, and
        // a missing metrics_enabled fails the !! below, after the environment may already have
        // been applied.
        val envRaw: String = values.getAsString("environment")
        val env = parseEnvironment(envRaw)
        val logging = values.getAsBoolean("metrics_enabled")
        val message = "current environment: ${env}, logging enabled: $logging"
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, message)
        }
        env?.let {
            manager.environment = it
        }
        manager.isMetricsEnabled = logging!!
    }

    override fun onCreate(): Boolean {
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, "onCreate()")
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, "query()")
        }
        val cursor = MatrixCursor(
            arrayOf("metrics_enabled", "environment")
        )
        cursor.addRow(
            arrayOf(
                manager.isMetricsEnabled,
                manager.environment.name)
        )
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, "insert()")
        }
        if (values != null) {
            applyValues(values)
            notifyUriChanged(uri)
        }
        return uri
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int {
        if (MetricsLogTag.isDebuggable()) {
            Log.d(MetricsLogTag.TAG, "update()")
        }
        if (values != null) {
            applyValues(values)
            notifyUriChanged(uri)
        }
        // Reports one updated row on every call, even when values is null and nothing was written.
        return 1
    }

}
