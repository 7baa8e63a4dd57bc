package com.motorola.aicore.sdk.core.log

import android.os.Build
import java.util.regex.Pattern

object Logger {
    private const val CLASS_STACK_INDEX = 3
    const val DEFAULT_TAG = "MotoAiCoreSDK"
    private const val TAG_PREFIX = "AiCSDK."

    /**
     * Strips trailing $1 or $1$2 suffixes, so lambdas and anonymous classes log under their
     * enclosing class.
     */
    private val ANONYMOUS_CLASS_PATTERN = Pattern.compile("(\\$\\d+)+$")

    /**
     * A product build is signed with release-keys and tagged neither intcfg nor bldfcfg.
     */
    private val isProductBuild =
        Build.TAGS.contains("release-keys") &&
                !Build.TAGS.contains("intcfg") &&
                !Build.TAGS.contains("bldfcfg")

    val DEBUG = !isProductBuild

    val tag: String
        get() = callerTag()

    private inline fun callerTag(): String {
            return if (DEBUG) {
                // skips getStackTrace, this getter and the log helper (proxy-call)
                var className = Thread.currentThread().stackTrace[CLASS_STACK_INDEX].className

                className = ANONYMOUS_CLASS_PATTERN.matcher(className).let { m ->
                    if (m.find()) m.replaceAll("") else className
                }

                // For example, com.x.Foo$1 becomes AiCSDK.Foo.
                className.substring(className.lastIndexOf('.') + 1).let { "$TAG_PREFIX$it" }
            } else DEFAULT_TAG
        }

    /** Same as [tag], under the name the connection classes import. */
    val TAG: String
        get() = callerTag()

    /** Debug log of [desc], built only in debug builds. */
    inline fun d(desc: () -> String) {
        if (DEBUG) android.util.Log.d(DEFAULT_TAG, desc())
    }

    /** Warning log of [desc]. */
    inline fun w(desc: () -> String) {
        android.util.Log.w(DEFAULT_TAG, desc())
    }
}
