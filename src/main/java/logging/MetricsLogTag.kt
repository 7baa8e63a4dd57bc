/*
 * Supplies log tags and a debuggable flag taken from the build type, where any build not of type
 * "user" counts as debuggable. On debuggable builds, tag names the calling class; otherwise it is
 * the fixed TAG.
 */
package logging

import android.os.Build
import java.util.regex.Pattern

object MetricsLogTag {
    
    /**
     * Matches trailing anonymous-class suffixes, so "a.b.Foo$1$2" loses "$1$2".
     */
    private val ANONYMOUS_SUFFIX_PATTERN = Pattern.compile("(\\$\\d+)+$")
    
    /**
     * The JVM name keeps this getter from clashing with the isDebuggable() function below.
     */
    @get:JvmName("isDebuggableValue")
    val isDebuggable: Boolean = Build.TYPE != "user"

    fun isDebuggable(): Boolean = isDebuggable

    /** The fixed tag, for callers that log without the calling class name. */
    const val TAG = "[MM]MotoMetrics"
    
    val tag: String
        get() {
            if (!isDebuggable) {
                return TAG
            }
            // 0 = dalvik.system.VMStack
            // 1 = java.lang.Thread
            // 2 = MetricsLogTag Object
            // 3 = Calling class or object
            val callingClass = Thread.currentThread().stackTrace[3].className
            var strippedClassName = callingClass
            val matcher = ANONYMOUS_SUFFIX_PATTERN.matcher(callingClass)
            if (matcher.find()) {
                strippedClassName = matcher.replaceAll("")
            }
            // Keeps the simple name, so "a.b.Foo$1" becomes "Foo" and then "[MM]Foo".
            strippedClassName = strippedClassName.substring(strippedClassName.lastIndexOf('.') + 1)
            return "[MM]$strippedClassName"
        }
}
