/*
 * Looks up Android system property values by calling the hidden SystemProperties.get through
 * reflection. The constructor resolves the class and method once and records whether both were
 * found. getProperty then reuses them, returning null when reflection was unavailable or the call
 * fails.
 */
package app.sysprops

import ai.operation.AppLogger
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Reads Android system properties through reflection on the hidden SystemProperties class.
 */
internal class SystemPropertyReader {
    private val systemPropertiesClass: Class<*>?
    private val getMethod: Method?
    private val reflectionAvailable: Boolean

    init {
        var foundClass: Class<*>? = null
        var foundMethod: Method? = null
        // prepared turns true only after both lookups succeed, so a true reflectionAvailable
        // guarantees that getMethod is non-null for the !! below.
        var prepared = false

        try {
            foundClass = Class.forName("android.os.SystemProperties")
            foundMethod = foundClass.getMethod("get", String::class.java)
            prepared = true
        } catch (e: ClassNotFoundException) {
            Log.w(AppLogger.tag,"Reflection error:ClassNotFoundException: " + e.message)
        } catch (e: NoSuchMethodException) {
            Log.w(AppLogger.tag, "Reflection error:NoSuchMethodException: " + e.message)
        }

        systemPropertiesClass = foundClass
        getMethod = foundMethod
        reflectionAvailable = prepared
    }

    fun getProperty(key: String): String? {
        if (reflectionAvailable) {
            // get is static, so the receiver argument is ignored; a result that is not a String
            // also yields null.
            return try {
                (getMethod!!.invoke(systemPropertiesClass, key) as? String)
            } catch (e: IllegalAccessException) {
                Log.w(AppLogger.tag, e.toString())
                null
            } catch (e: InvocationTargetException) {
                Log.w(AppLogger.tag, e.toString())
                null
            }
        } else {
            return null
        }
    }
}
