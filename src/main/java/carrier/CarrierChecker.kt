/*
 * Reads the ro.carrier system property through the injected reader and logs it when debug logging
 * is on. It then reports whether the value is in a fixed list of accepted carriers.
 */
package carrier

import ai.operation.AppLogger
import android.util.Log
import app.sysprops.SystemPropertyReader

internal class CarrierChecker(
    private val systemProperties: SystemPropertyReader
) {
    fun isCarrierAllowed(): Boolean {
        val deviceCarrier = systemProperties.getProperty("ro.carrier")
        val tag = AppLogger.tag
        if (AppLogger.isDebugEnabled) {
            Log.d(tag, "device carrier = $deviceCarrier")
        }

        // The check is an exact, case-sensitive match, so an unlisted or differently cased value
        // returns false.
        return carrierNames.contains(deviceCarrier)
    }

    private companion object {
        // Values of the ro.carrier system property that are accepted.
        val carrierNames = listOf(
            "retjp",
            "softbank",
            "docomo",
            "kddi",
            "ymobile",
            "rakuten"
        )
    }
}
