/*
 * Builds an Intent with the view-help action and the main topic extra, but only when IntentChecker
 * reports that action is callable in the help package; otherwise createHelpIntent returns null, so
 * callers must handle that case.
 */
package app.help

import android.content.Intent
import app.intent.IntentChecker

class MotoHelpIntents(private val intentChecker: IntentChecker) {
    fun createHelpIntent(): Intent? {
        if (isHelpAvailable()) {
            return Intent(VIEW_ACTION).apply {
                putExtra(HELP_KEY, MAIN_TOPIC)
            }
        }
        return null
    }

    fun isHelpAvailable(): Boolean {
        return intentChecker.isActionCallable(VIEW_ACTION, HELP_PACKAGE)
    }
    
    companion object {
        
        private const val VIEW_ACTION = "com.motorola.help.VIEW_HELP"

        private const val HELP_PACKAGE = "com.motorola.help"

        private const val HELP_KEY = "topic"

        private const val MAIN_TOPIC = "help_url_moto_app"
    }
}
