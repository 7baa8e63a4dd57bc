package app.intent

import android.content.Context
import android.content.Intent
import android.util.Log
import ai.operation.AppLogger
import utils.ToastUtils

class IntentChecker(private val context: Context) {

    /**
     * Check whether there is any application that can handle the provided intent
     */
    fun isIntentCallable(intent: Intent): Boolean {
        // The result comes only from ToastUtils.canResolveIntent; the debug branch logs it but
        // never changes what is returned.
        val callable = ToastUtils.canResolveIntent(context, intent)
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "isIntentCallable - ${intent.`package`}/${intent.action} = $callable")
        }
        return callable
    }

    /**
     * Check whether there is any application that can handle the provided intent action for the provided package
     */
    fun isActionCallable(action: String, packageName: String): Boolean {
        // The package is pinned, so only a handler inside packageName counts. An action that other
        // apps handle still reports false.
        val callable = ToastUtils.canResolveIntent(context, Intent(action).also {
            it.`package` = packageName
        })
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "isIntentCallable - $action/$packageName = $callable")
        }
        return callable
    }
}
