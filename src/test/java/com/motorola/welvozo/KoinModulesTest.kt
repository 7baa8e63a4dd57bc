package com.motorola.welvozo

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {

    /** Koin lets a later definition of a type replace an earlier one and only logs it. */
    @Test
    fun theApplicationsModulesRegisterNoTypeTwice() {
        RuntimeEnvironment.getApplication()
        val overrides = ShadowLog.getLogs().map { it.msg }.filter { it.contains("override index") }
        assertEquals(emptyList<String>(), overrides)
    }
}
