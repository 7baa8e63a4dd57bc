/*
 * Builds an intent that opens a feedback app with this app's package name as an extra, and hands
 * it out only when the checker reports that action callable in the feedback package.
 */
package app.feedback

import android.content.Context
import android.content.Intent
import app.intent.IntentChecker

class FeedbackIntentFactory(
    private val context: Context,
    private val intentChecker: IntentChecker,
) {

    private val feedbackIntent: Intent = Intent().apply {
        action = ACTION_FEEDBACK_APP
        putExtra(APP_PACKAGE_NAME_KEY, context.packageName)
    }

    fun isFeedbackAppAvailable(): Boolean =
        intentChecker.isActionCallable(ACTION_FEEDBACK_APP, FEEDBACK_PACKAGE)

    /**
     * Returns the same intent instance on every call while the action stays callable, otherwise
     * null.
     */
    fun createIntent(): Intent? =
        if (isFeedbackAppAvailable()) feedbackIntent else null

    companion object {
        private const val ACTION_FEEDBACK_APP = "com.motorola.help.ACTION_FEEDBACK"
        private const val APP_PACKAGE_NAME_KEY = "app_package_name"
        private const val FEEDBACK_PACKAGE = "com.motorola.help"
    }
}
