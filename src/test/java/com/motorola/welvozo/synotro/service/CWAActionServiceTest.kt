/*
 * Each test sends an action name and a parameters JSON through AppStart.invokeAppAction and checks
 * three things: the int it returns, which of the callback's two fields got filled, and the
 * activity the app started. Any result or error reaches the Callback only through the Binder that
 * invoke builds, so it crosses a real transact call. setUp grants the bind permission before every
 * test. The last test takes the permission away again, to show that the call throws instead.
 */
package com.motorola.welvozo.synotro.service

import android.app.Application
import android.os.Binder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.motorola.welvozo.AppStart
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import synotro.InvokeCallback
import synotro.InvokeException
import synotro.InvokeResult

/** From the app's start, plays the system assistant: binds CWAActionService and invokes app actions by their JSON. */
@RunWith(RobolectricTestRunner::class)
class CWAActionServiceTest {
    /**
     * A getter, so each access reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Keeps whatever the service reports last: onResult fills result and onError fills error, so a
     * test tells success from failure by which field is non-null.
     */
    private class Callback : InvokeCallback.InvokeCallbackStub() {
        var result: InvokeResult? = null
        var error: InvokeException? = null

        override fun onResult(invokeResult: InvokeResult) { result = invokeResult }
        override fun onError(invokeException: InvokeException) { error = invokeException }
    }

    @Before
    fun setUp() {
        // Without this grant, every invoke would throw SecurityException, as
        // callerWithoutThePermissionIsRefused shows.
        shadowOf(app).grantPermissions("com.motorola.permission.BIND_APP_ACTION_SERVICE")
    }

    /** The callback reaches the service as the assistant's process hands it over: a binder that only forwards calls. */
    private fun invoke(actionJson: String, paramJson: String, callback: Callback) = AppStart.invokeAppAction(actionJson, paramJson, object : Binder() {
        // Passes the same code and parcels to the stub's own transact, so the stub unmarshals them
        // and calls onResult or onError on this Callback.
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = callback.transact(code, data, reply, flags)
    })

    /**
     * For example, params("prompt" to "a red fox") gives parameters [{"name":"prompt","value":"a
     * red fox"}]. With no pairs the array is empty.
     */
    private fun params(vararg pairs: Pair<String, String>) =
        """{"metadata":"{\"extras\":[]}","parameters":[${pairs.joinToString(",") { """{"name":"${it.first}","value":"${it.second}"}""" }}]}"""

    @Test
    fun createAnImageOpensLaunchPadWithThePrompt() {
        val callback = Callback()
        assertEquals(0, invoke("""{"name":"create_an_image"}""", params("prompt" to "a red fox"), callback))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(app.packageName, started.`package`)
        assertEquals("a red fox", started.getStringExtra("com.motorola.welvozo.NM_TTI_PROMPT"))
        assertEquals("TEXT_TO_IMAGE", started.getStringExtra("com.motorola.welvozo.FEATURE"))
        assertNull(callback.error)
        assertNotNull(callback.result)
    }

    @Test
    fun createAnImageWithoutParametersAnswersCode1() {
        val callback = Callback()
        // With the prompt missing, invoke still returns 0. The failure shows only in the callback,
        // as error code 1, and no activity is started.
        assertEquals(0, invoke("""{"name":"create_an_image"}""", params(), callback))
        // The error code is read from the prefix of InvokeException's toString. The whole text is
        // the assertion message, so a failure shows it.
        assertTrue(callback.error.toString(), callback.error.toString().startsWith("InvokeException{errorCode=1,"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun unknownActionAnswersCode3() {
        val callback = Callback()
        // For an action name the service does not know, both the return value and the callback's
        // error carry code 3.
        assertEquals(3, invoke("""{"name":"make_coffee"}""", params(), callback))
        assertTrue(callback.error.toString(), callback.error.toString().startsWith("InvokeException{errorCode=3,"))
    }

    @Test(expected = SecurityException::class)
    fun callerWithoutThePermissionIsRefused() {
        // The denial comes after setUp's grant and overrides it, so invoke throws, and the
        // expected exception is what makes the test pass.
        shadowOf(app).denyPermissions("com.motorola.permission.BIND_APP_ACTION_SERVICE")
        invoke("""{"name":"create_an_image"}""", params("prompt" to "x"), Callback())
    }
}
