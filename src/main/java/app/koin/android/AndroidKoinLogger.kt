/*
 * Routes each message to Android's Log with the fixed "[Koin]" tag, choosing the call by level.
 */
package app.koin.android

import android.util.Log
import app.logging.LogLevel
import app.logging.Logger2

class AndroidKoinLogger(level: LogLevel) : Logger2(level) {
    override fun log(level: LogLevel, msg: String) {
        // Any level other than the four listed is written with Log.e.
        when(level){
            LogLevel.DEBUG -> Log.d("[Koin]", msg)
            LogLevel.INFO -> Log.i("[Koin]", msg)
            LogLevel.WARNING -> Log.w("[Koin]", msg)
            LogLevel.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
