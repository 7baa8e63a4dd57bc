/*
 * Round-trips the metrics settings content provider through the ContentResolver: one insert, then
 * two updates, each checked by reading back the environment and the metrics switch.
 */
package com.motorola.metrics.provider

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsProviderTest {
    private val uri = Uri.parse("content://com.motorola.welvozo.metrics.provider")
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    /**
     * Reads only the first row, with both columns as strings, so the stored switch comes back as
     * "true" or "false"; use closes the cursor.
     */
    private fun read(): Pair<String, String> = resolver.query(uri, null, null, null, null)!!.use {
        it.moveToFirst()
        it.getString(it.getColumnIndexOrThrow("environment")) to it.getString(it.getColumnIndexOrThrow("metrics_enabled"))
    }

    /**
     * Stores the switch as a Boolean, while read() gets it back through getString.
     */
    private fun values(env: String, enabled: Boolean) =
        ContentValues().apply { put("environment", env); put("metrics_enabled", enabled) }

    @Test
    fun insertThenQueryThenUpdate() {
        resolver.insert(uri, values("STAGING", true))
        assertEquals("STAGING" to "true", read())

        // update reports one affected row for the single stored settings row.
        assertEquals(1, resolver.update(uri, values("DEVELOPMENT", false), null, null))
        assertEquals("DEVELOPMENT" to "false", read())

        // An unknown environment keeps the stored one; the switch is still applied.
        resolver.update(uri, values("QA", true), null, null)
        assertEquals("DEVELOPMENT" to "true", read())
    }
}
