// Stand-in for the system assistant's action-core service (package com.motorola.synotro, bound
// with action com.motorola.synotro.ACTION_CORE_SERVICE, AIDL com.motorola.synotro.api.ISynoTroManager):
// it keeps, per calling package, the set of app-action tags enabled and disabled, and answers 0
// (done) or 1 (no tags). Registered with Robolectric by standins.SystemStandIns.
package com.motorola.synotro.standin

import synotro.SynoTroManager

class ActionCoreStandIn : SynoTroManager.ManagerStub() {
    private val enabled = mutableMapOf<String, MutableSet<String>>()
    private val disabled = mutableMapOf<String, MutableSet<String>>()

    init {
        attachInterface(this, DESCRIPTOR)
    }

    /** The tags [callerPackage] has enabled (and not disabled since). */
    fun enabledTags(callerPackage: String): Set<String> = synchronized(this) { enabled[callerPackage].orEmpty().toSet() }

    /** The tags [callerPackage] has disabled (and not enabled since). */
    fun disabledTags(callerPackage: String): Set<String> = synchronized(this) { disabled[callerPackage].orEmpty().toSet() }

    override fun enableAppActionByTag(list: MutableList<Any?>?, callerPkgName: String?): Int =
        change(list, callerPkgName.orEmpty(), enabled, disabled)

    override fun disableAppActionByTag(list: MutableList<Any?>?, str: String?): Int =
        change(list, str.orEmpty(), disabled, from = enabled)

    private fun change(
        list: List<Any?>?, caller: String,
        into: MutableMap<String, MutableSet<String>>, from: MutableMap<String, MutableSet<String>>,
    ): Int = synchronized(this) {
        val tags = list.orEmpty().filterIsInstance<String>()
        if (tags.isEmpty()) return 1
        into.getOrPut(caller) { mutableSetOf() } += tags
        from[caller]?.removeAll(tags.toSet())
        0
    }

    companion object {
        const val DESCRIPTOR = "com.motorola.synotro.api.ISynoTroManager"
        const val ACTION = "com.motorola.synotro.ACTION_CORE_SERVICE"
        const val PACKAGE = "com.motorola.synotro"
    }
}
