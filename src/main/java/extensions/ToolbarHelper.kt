/*
 * Sets an activity's toolbar as its action bar and colours its status and navigation bars from
 * colour resources.
 */
package extensions

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/** Toolbar and system bar set-up of the photo-to-avatar and style-sync screens. */
object ToolbarHelper {
    /**
     * The navigation click calls onBack whether or not the up arrow is shown.
     */
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, showBackButton: Boolean, onBack: () -> Unit) {
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
        toolbar.setNavigationOnClickListener { onBack() }
    }

    /**
     * Window bar colours are deprecated on newer Android, hence the suppression; getColor throws
     * if colorRes isn't a colour resource.
     */
    @Suppress("DEPRECATION")
    fun setStatusBarColor(activity: Activity, colorRes: Int) {
        activity.window.statusBarColor = activity.getColor(colorRes)
    }

    @Suppress("DEPRECATION")
    fun setNavigationBarColor(activity: Activity, colorRes: Int) {
        activity.window.navigationBarColor = activity.getColor(colorRes)
    }
}
