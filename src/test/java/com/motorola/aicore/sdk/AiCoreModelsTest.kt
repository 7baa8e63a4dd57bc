package com.motorola.aicore.sdk

import aicore.AiCoreStandIn
import aicore.AiCoreStandInSettings
import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.RemoteException
import android.util.Size
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationModel
import com.motorola.aicore.sdk.imagegeneration.ImageGenerationResponse
import com.motorola.aicore.sdk.imagegeneration.callback.ImageGenerationCallback
import com.motorola.aicore.sdk.lorrelix.LorreLixModel
import com.motorola.aicore.sdk.lorrelix.callback.LorreLixCallback
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.summarization.SummarizationModel
import com.motorola.aicore.sdk.summarization.SummarizationType
import com.motorola.aicore.sdk.summarization.callback.SummarizationCallback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standins.StandIns
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's models against the stand-in of the on-device AI service (stubs/hosts/aicore). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiCoreModelsTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /** Records what reaches an ImageGenerationCallback. */
    private class ImageCalls : ImageGenerationCallback {
        val results = CopyOnWriteArrayList<OutputData?>()
        val errors = CopyOnWriteArrayList<Exception?>()
        val states = CopyOnWriteArrayList<AIConnectionState>()
        override fun onImageGenerationResult(data: OutputData?) { results += data }
        override fun onImageGenerationError(e: Exception?) { errors += e }
        override fun onIsLanguageCodeSupportedResult(result: Boolean) {}
        override fun onAvailableLanguageCodes(result: List<String>) {}
        override fun onBindResult(state: AIConnectionState) { states += state }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for [done], running the main looper, for at most two seconds. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 2000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
    }

    @Test
    fun imageGenerationDrawsTheRequestedImagesThroughTheCallback() {
        StandIns.register(app)
        val model = ImageGenerationModel(app)
        val calls = ImageCalls()
        model.bindToService(calls)
        idle()
        assertEquals(AIConnectionState.CONNECTED, calls.states.last())

        val jobId = model.generateImage("a red fox in snow", Size(320, 480), outputNumber = 2)
        idle()

        val result = calls.results.single()!!
        assertEquals(jobId, result.jobId)
        assertEquals(ImageGenerationResponse.COMPLETE, result.status)
        val images = result.data!!.binary!!.map { BitmapFactory.decodeByteArray(it.data, 0, it.data.size) }
        assertEquals(2, images.size)
        images.forEach { assertEquals(320, it.width); assertEquals(480, it.height) }
    }

    @Test
    fun imageGenerationPastTheAllowanceGetsTheLimitFailure() {
        StandIns.register(app)
        AiCoreStandInSettings.allowance = 1
        val model = ImageGenerationModel(app)
        val calls = ImageCalls()
        model.bindToService(calls)
        idle()

        model.generateImage("first", Size(64, 64))
        model.generateImage("second", Size(64, 64))
        idle()

        assertEquals(ImageGenerationResponse.COMPLETE, calls.results[0]!!.status)
        assertEquals(ImageGenerationResponse.FAILED, calls.results[1]!!.status)
        assertEquals(ImageGenerationResponse.Failure.LIMIT, calls.results[1]!!.data!!.text!!.first())
    }

    @Test
    fun lorreLixMakesAPlaylistOfTheMinimumTrackCount() {
        StandIns.register(app)
        val model = LorreLixModel(app)
        val results = CopyOnWriteArrayList<OutputData?>()
        model.bindToService(object : LorreLixCallback {
            override fun onLorreLixResult(data: OutputData?) { results += data }
            override fun onLorreLixError(error: Exception?) {}
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        model.generateLorreLixFromText("summer road trip", minimumNumberOfTracks = 12)
        idle()

        val output = results.single()!!
        assertEquals("complete", output.status)
        val playlist = JSONObject(output.data!!.text!!.first())
        assertEquals(12, playlist.getJSONArray("playlist").length())
        assertTrue(playlist.getString("playlistTitle").contains("Summer"))
    }

    @Test
    fun summarizationAnswersThroughItsCallback() {
        StandIns.register(app)
        val model = SummarizationModel(app)
        val results = CopyOnWriteArrayList<OutputData?>()
        model.bindToService(object : SummarizationCallback {
            override fun onBindResult(state: AIConnectionState) {}
            override fun onSummarizationResult(result: OutputData?) { results += result }
            override fun onSummarizationError(error: Exception) {}
            override fun onPermissionRequest(slocPermission: String, action: android.content.Intent) {}
            override fun onIsLanguageCodeSupportedResult(supported: Boolean) {}
            override fun onAvailableLanguageCodes(languageCodes: List<String>) {}
        })
        idle()

        model.applySummarizationOnText("It rained. We stayed in. Then the sun came out.", SummarizationType.NOTES)
        idle()

        assertEquals("complete", results.single()!!.status)
        assertEquals("It rained. We stayed in.", results.single()!!.data!!.text!!.single())
    }

    @Test
    fun statusVersionAndLoginComeFromTheProvider() {
        StandIns.register(app)
        AiCoreStandInSettings.loginRequired = true
        AiCoreStandInSettings.modelStatus = 3
        val model = ImageGenerationModel(app)

        assertEquals(AiStatus.Downloading, model.getStatus())
        assertEquals(AiCoreStandInSettings.useCaseVersion, model.getVersion())
        assertTrue(model.isLoginRequired())
    }

    @Test
    fun withoutTheProviderTheStatusIsUnavailableAndTheVersionUnknown() {
        AiCoreStandInSettings.load()
        AiCoreStandIn.registerService(app)
        val model = LorreLixModel(app)

        assertEquals(AiStatus.Unavailable, model.getStatus())
        assertEquals(false, model.isLoginRequired())
    }

    @Test
    fun anUnboundServiceReportsTheErrorAndAFailedResult() {
        AiCoreStandInSettings.load()
        AiCoreStandIn.registerProvider()
        AiCoreStandIn.actions.forEach { shadowOf(app).declareActionUnbindable(it) }
        val model = ImageGenerationModel(app)
        val calls = ImageCalls()
        model.bindToService(calls)
        idle()

        val jobId = model.generateImage("a lighthouse", Size(64, 64))
        await { calls.results.isNotEmpty() }

        assertTrue(calls.errors.single() is RemoteException)
        assertEquals(jobId, calls.results.single()!!.jobId)
        assertEquals(ImageGenerationResponse.FAILED, calls.results.single()!!.status)
        assertEquals(ImageGenerationResponse.Failure.BINDING, calls.results.single()!!.data!!.text!!.first())
    }
}
