package security.hardware

import app.sysprops.SystemPropertyReader

object HardwareSecurity {
    private val systemProperties = SystemPropertyReader()

    /**
     * The property is read once, and any value other than "1", or no value at all, gives false.
     */
    val secureHardware by lazy {
        systemProperties.getProperty("ro.boot.secure_hardware")?.let {
            it == "1"
        } ?: false
    }

    /** The same object, for callers that reach it as an instance. */
    val instance: HardwareSecurity get() = this

    fun isSecureHardware(): Boolean = secureHardware
}
