/*
 * The tests work against the Koin graph the app's start-up builds in GlobalContext; they do not
 * start one themselves. Before each test StandIns.register runs, which also reloads the AI service
 * settings, so a test sets AiCoreStandInSettings only after that. One test switches the playlist
 * capability off and on and reads the enabled state of two activities. Another waits for the saved
 * feature cards. The last binds CWAActionService directly and writes the invoke transaction's
 * parcel by hand.
 */
package lorrelix

import actionservice.ActionServiceStub
import aicore.AiCoreStandInSettings
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Parcel
import com.motorola.welvozo.lorrelix.presentation.ui.modal.ModalActivity
import com.motorola.welvozo.lorrelix.presentation.ui.settings.SettingsActivity
import com.motorola.welvozo.synotro.service.CWAActionService
import di.codes.FeatureDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standins.StandIns
import synotro.InvokeCallback
import synotro.InvokeException
import synotro.InvokeResult

/**
 * The playlist's and the sketch's ways in, from the app's start: the launcher cards the start-up
 * providers save, the playlist entry points that follow the AI service's capability, and the
 * assistant's create_playlist action opening the modal with its data.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistEntryPointsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val koin get() = GlobalContext.get()

    @Before
    fun standIns() = StandIns.register(app)

    /**
     * Returns one of PackageManager's COMPONENT_ENABLED_STATE_* constants for that activity of
     * this app.
     */
    private fun state(cls: Class<*>) = app.packageManager.getComponentEnabledSetting(ComponentName(app, cls))

    @Test
    fun entryPointsFollowThePlaylistCapability() {
        // With playlist_studio reported as unavailable, the update below must disable both
        // ModalActivity and SettingsActivity. Flipping the flag to true enables them again.
        AiCoreStandInSettings.capabilities = listOf(Triple("playlist_studio", "Magic Playlist", false))
        // runBlocking waits for the update to finish before the component states are read.
        runBlocking { koin.get<LorreLixEntryPoints>().updateEntryPointAvailability() }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(ModalActivity::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, state(SettingsActivity::class.java))

        AiCoreStandInSettings.capabilities = listOf(Triple("playlist_studio", "Magic Playlist", true))
        runBlocking { koin.get<LorreLixEntryPoints>().updateEntryPointAvailability() }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(ModalActivity::class.java))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, state(SettingsActivity::class.java))
    }

    @Test
    fun theStartUpProvidersSaveThePlaylistAndSketchCardsWithATitleAndAnIcon() {
        val features = runBlocking {
            // Waits at most 5 s for the first emission with at least four cards; a timeout throws
            // and fails the test. Null entries are dropped, and the cards are keyed by featureId.
            withTimeout(5000) { koin.get<FeatureDataSource>().getFeatures().first { it.size >= 4 } }
        }.filterNotNull().associateBy { it.featureId }
        for (id in listOf("MAGIC_PLAYLIST", "SKETCH_TO_IMAGE", "TEXT_TO_IMAGE", "TEXT_TO_STICKER")) {
            val card = features[id] ?: error("no $id card in $features")
            // A card must point to a title string that is not empty and to an icon that loads as a
            // drawable.
            assertTrue(app.getString(card.featureTitleId).isNotEmpty())
            assertNotNull(app.getDrawable(card.iconRes))
        }
        assertEquals("com.motorola.welvozo.ACTION_SKETCH_WITH_AI", features.getValue("SKETCH_TO_IMAGE").intentAction)
    }

    /**
     * Keeps the last onResult or onError, so a test can see whether the action succeeded.
     */
    private class Callback : InvokeCallback.InvokeCallbackStub() {
        var result: InvokeResult? = null
        var error: InvokeException? = null

        override fun onResult(invokeResult: InvokeResult) { result = invokeResult }
        override fun onError(invokeException: InvokeException) { error = invokeException }
    }

    @Test
    fun createPlaylistFromTheAssistantOpensTheModalWithItsData() {
        shadowOf(app).grantPermissions("com.motorola.permission.BIND_APP_ACTION_SERVICE")
        // onBind's binder is called directly rather than through AppStart, so the test itself
        // marshals the call.
        val binder: IBinder = Robolectric.buildService(CWAActionService::class.java).create().get().onBind(Intent())
        // The action_data value is JSON of its own. Each of its keys becomes an extra on the
        // started intent, so "short title" arrives as "Run".
        val params = """{"metadata":"{\"extras\":[]}","parameters":[""" +
            """{"name":"action_summary","value":"Make a running playlist"},""" +
            """{"name":"action_data","value":"{\"short title\":\"Run\"}"},""" +
            """{"name":"source","value":"ASSISTANT"}]}"""
        val callback = Callback()
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        // The order has to match what the stub reads: interface token, action JSON, parameters
        // JSON, then the callback binder.
        data.writeInterfaceToken(ActionServiceStub.DESCRIPTOR)
        data.writeString("""{"name":"create_playlist"}""")
        data.writeString(params)
        data.writeStrongBinder(callback)
        // Flags 0 make this a two-way call, so the service fills reply.
        binder.transact(ActionServiceStub.TRANSACTION_INVOKE_APP_ACTION, data, reply, 0)
        // readException rethrows any exception the service wrote into the reply. After it, readInt
        // gives the action's return code, which must be 0.
        reply.readException()
        assertEquals(0, reply.readInt())

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ModalActivity::class.java.name, started.component?.className)
        // The modal is started with is_action_l2 set to true, and the other extras carry the
        // summary, the action_data key and the source.
        assertTrue(started.getBooleanExtra("is_action_l2", false))
        assertEquals("Make a running playlist", started.getStringExtra("action_summary"))
        assertEquals("Run", started.getStringExtra("short title"))
        assertEquals("ASSISTANT", started.getStringExtra("com.motorola.welvozo.CWAI_SOURCE"))
        assertNotNull(callback.result)
    }
}
