package devicecheck

import app.sysprops.SystemPropertyReader

/** Tells whether this is a PRC (mainland China) device, from its system properties. */
object DevicePrc {
    private val store = SystemPropertyReader()

    private val carrierNames = setOf("retcn", "cmcc", "ctcn")

    // A PRC device either has a known carrier name in its product name or reports ro.product.is_prc.
    private val prcDevice by lazy {
        carrierNames.any { store.getProperty("ro.product.name")?.contains(it) == true } ||
            store.getProperty("ro.product.is_prc").toBoolean()
    }

    fun isSupported(): Boolean = prcDevice
}
