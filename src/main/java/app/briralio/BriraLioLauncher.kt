/*
 * Starts an external activity by package and action. It tries a primary package first and, when
 * the system reports no matching activity, retries with a second package and action.
 */
package app.briralio

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import ai.operation.AppLogger

object BriraLioLauncher {

    /** 打开能量中心，找不到主入口时改用备用入口 */
    fun openBriraLio(context: Context) {
        if (AppLogger.isDebug) Log.d(AppLogger.logTag, "showAccountPage")
        val intent = Intent()
        try {
            intent.setPackage("com.lenovo.menu_assistant")
            intent.action = "com.lenovo.levoice.action.ENERGY_CENTER_OUT"
            intent.flags = 268468224
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(AppLogger.logTag, "start activity failed, not found com.lenovo.menu_assistant")
            // The same Intent object is reused, so package, action and flags are each set again
            // before the retry.
            intent.setPackage("com.motorola.energypayment")
            intent.action = "com.motorola.energypayment.ENERGY_CENTER"
            intent.flags = 268468224
            context.startActivity(intent)
        }
    }
}
