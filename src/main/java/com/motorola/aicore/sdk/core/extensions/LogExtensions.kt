package com.motorola.aicore.sdk.core.extensions

import android.util.Log
import com.motorola.aicore.sdk.core.log.Logger

/**
 * Debug level log
 * @param tag TAG to identify log block
 * @param desc Log content
 */
inline fun logD(tag: String = Logger.tag, desc: () -> String) {
    // desc is evaluated only when DEBUG is on, so building the message costs nothing in product
    // builds.
    if (Logger.DEBUG) Log.d(tag, desc())
}

/**
 * Error level log
 * @param tag TAG to identify log block
 * @param desc Log content
 */
inline fun logE(tag: String = Logger.tag, desc: () -> String) {
    // Error, info and warning logs are always emitted, whatever the build type.
    Log.e(tag, desc())
}

/**
 * Info level log
 * @param tag TAG to identify log block
 * @param desc Log content
 */
inline fun logI(tag: String = Logger.tag, desc: () -> String) {
    Log.i(tag, desc())
}

/**
 * Verbose level log
 * @param tag TAG to identify log block
 * @param desc Log content
 */
inline fun logV(tag: String = Logger.tag, desc: () -> String) {
    if (Logger.DEBUG) Log.v(tag, desc())
}

/**
 * Warning level log
 * @param tag TAG to identify log block
 * @param desc Log content
 */
inline fun logW(tag: String = Logger.tag, desc: () -> String) {
    Log.w(tag, desc())
}
