/*
 * Persists the index of the dashboard image last shown, in the private "dashboard_image"
 * preferences file.
 */
package app.prefs

import android.content.Context
import androidx.core.content.edit

class DashboardImagePrefs(context: Context) {
    private val prefs =
        context.getSharedPreferences("dashboard_image", Context.MODE_PRIVATE)

    // -1 marks that no image has been stored yet
    fun getImageDisplayed(): Int? {
        val image = prefs.getInt("image_displayed", -1)
        // A stored index of -1 also reads back as null, the same as an absent value.
        return if (image == -1) null else image
    }

    fun setImageDisplayed(index: Int) {
        prefs.edit { putInt("image_displayed", index) }
    }
}
