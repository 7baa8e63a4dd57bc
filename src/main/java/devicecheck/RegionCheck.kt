package devicecheck

import app.sysprops.SystemPropertyReader

object RegionCheck {
    private val store = SystemPropertyReader()

    private val carrierNames = setOf("retcn", "cmcc", "ctcn")

    /** Whether this is a PRC-region device (smaller previews, fixed output count). */
    fun regionSupported(): Boolean = prcDeviceCheck.value

    fun isSupported(): Boolean {
        return true
    }

    // A PRC device either has a known carrier name in its product name or reports ro.product.is_prc.
    private val prcDeviceCheck = lazy {
        // A missing product name counts as no match; is_prc counts only if it reads "true" in any
        // letter case.
        carrierNames.any {
            store.getProperty("ro.product.name")?.contains(it) == true
        } || (store.getProperty("ro.product.is_prc").toBoolean())
    }

    /** The PRC check that picks the privacy page. */
    object PrcDevice {
        fun isSupported(): Boolean = prcDeviceCheck.value
    }
}
