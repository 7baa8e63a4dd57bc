package com.motorola.aicore.sdk

import aicore.AiCoreStandIn
import aicore.AiCoreStandInSettings
import android.app.Application
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.RemoteException
import android.util.Size
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.provider.MediaStore
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.sdk.actionsearch.Action
import com.motorola.aicore.sdk.actionsearch.ActionKBModel
import com.motorola.aicore.sdk.actionsearch.ActionSearchModel
import com.motorola.aicore.sdk.actionsearch.Kv
import com.motorola.aicore.sdk.actionsearch.TYPE_INDEXABLE
import com.motorola.aicore.sdk.actionsearch.callback.ActionSearchCallback
import com.motorola.aicore.sdk.actionsearch.jsonStrToScoreAction
import com.motorola.aicore.sdk.chatbot.ChatbotModel
import com.motorola.aicore.sdk.chatbot.callback.ChatbotCallback
import com.motorola.aicore.sdk.facesearch.FaceSearchModel
import com.motorola.aicore.sdk.facesearch.callback.FaceSearchCallback
import com.motorola.aicore.sdk.imagecaption.ImageCaptionModel
import com.motorola.aicore.sdk.imagecaption.callback.ImageCaptionCallback
import com.motorola.aicore.sdk.informationextraction.InformationExtractionModel
import com.motorola.aicore.sdk.informationextraction.callback.InformationExtractionCallback
import com.motorola.aicore.sdk.informationextraction.schema.SchemaBuilder
import com.motorola.aicore.sdk.nlimagesearch.AccuracyMode
import com.motorola.aicore.sdk.nlimagesearch.NLImageSearchModel
import com.motorola.aicore.sdk.nlimagesearch.callback.NLImageSearchCallback
import com.motorola.aicore.sdk.objectdetection.ObjectDetectionModel
import com.motorola.aicore.sdk.objectdetection.callback.ObjectDetectionCallback
import com.motorola.aicore.sdk.propertygraphindex.PropertyGraphIndexModel
import com.motorola.aicore.sdk.propertygraphindex.callback.PropertyGraphIndexCallback
import com.motorola.aicore.sdk.propertygraphindex.schema.Label
import com.motorola.aicore.sdk.rewritetext.RewriteTextModel
import com.motorola.aicore.sdk.rewritetext.callback.RewriteTextCallback
import com.motorola.aicore.sdk.speechrecognition.SpeechRecognitionModel
import com.motorola.aicore.sdk.speechrecognition.callback.SpeechRecognitionCallback
import com.motorola.aicore.sdk.textsimilarity.TextSimilarityModel
import com.motorola.aicore.sdk.textsimilarity.callback.TextSimilarityCallback
import com.motorola.aicore.sdk.textutility.TextUtilityModel
import com.motorola.aicore.sdk.textutility.callback.TextUtilityCallback
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.sin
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

    /**
     * Read once per test instance; JUnit builds a new instance for every test method.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Records what reaches an ImageGenerationCallback. */
    private class ImageCalls : ImageGenerationCallback {
        // Copy-on-write lists accept appends from whichever thread delivers a callback while the
        // test thread reads them.
        val results = CopyOnWriteArrayList<OutputData?>()
        val errors = CopyOnWriteArrayList<Exception?>()
        val states = CopyOnWriteArrayList<AIConnectionState>()
        override fun onImageGenerationResult(data: OutputData?) { results += data }
        override fun onImageGenerationError(e: Exception?) { errors += e }
        override fun onIsLanguageCodeSupportedResult(result: Boolean) {}
        override fun onAvailableLanguageCodes(result: List<String>) {}
        // Every bind state is kept, and the tests look only at the last one.
        override fun onBindResult(state: AIConnectionState) { states += state }
    }

    /**
     * Runs the tasks queued on the main looper; the tests call it after each bind and command
     * before reading callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for [done], running the main looper, for at most two seconds. */
    private fun await(done: () -> Boolean) {
        // On timeout it returns without failing, leaving the following assertions to report what
        // never arrived.
        val end = System.currentTimeMillis() + 2000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
    }

    @Test
    fun imageGenerationDrawsTheRequestedImagesThroughTheCallback() {
        // StandIns.register installs AiCoreStandIn before any model is built; the tests that skip
        // it register only parts by hand.
        StandIns.register(app)
        val model = ImageGenerationModel(app)
        val calls = ImageCalls()
        model.bindToService(calls)
        // One idle delivers onBindResult, and CONNECTED must be the last state before any command
        // is sent.
        idle()
        assertEquals(AIConnectionState.CONNECTED, calls.states.last())

        // outputNumber = 2 asks for two images, each expected back as a decodable blob of the
        // requested 320 by 480 size.
        val jobId = model.generateImage("a red fox in snow", Size(320, 480), outputNumber = 2)
        idle()

        val result = calls.results.single()!!
        // The jobId returned by generateImage is the one the result carries, which is how answers
        // pair with requests.
        assertEquals(jobId, result.jobId)
        assertEquals(ImageGenerationResponse.COMPLETE, result.status)
        val images = result.data!!.binary!!.map { BitmapFactory.decodeByteArray(it.data, 0, it.data.size) }
        assertEquals(2, images.size)
        images.forEach { assertEquals(320, it.width); assertEquals(480, it.height) }
    }

    @Test
    fun imageGenerationPastTheAllowanceGetsTheLimitFailure() {
        StandIns.register(app)
        // With an allowance of 1 the first request completes and the second fails, with
        // Failure.LIMIT as the first text of its data.
        AiCoreStandInSettings.allowance = 1
        val model = ImageGenerationModel(app)
        val calls = ImageCalls()
        model.bindToService(calls)
        idle()

        model.generateImage("first", Size(64, 64))
        // Both requests go out before idling, and their results are expected at indexes 0 and 1 in
        // request order.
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

        // Twelve is expected back as exactly twelve playlist entries, and the title is expected to
        // contain the prompt's first word capitalised.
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

        // With NOTES, the three-sentence text is expected back as its first two sentences, in a
        // single text entry.
        model.applySummarizationOnText("It rained. We stayed in. Then the sun came out.", SummarizationType.NOTES)
        idle()

        assertEquals("complete", results.single()!!.status)
        assertEquals("It rained. We stayed in.", results.single()!!.data!!.text!!.single())
    }

    @Test
    fun statusVersionAndLoginComeFromTheProvider() {
        StandIns.register(app)
        // The model is never bound here, so status, version and login are answered without a bound
        // service. A modelStatus of 3 is expected to read as AiStatus.Downloading.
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
        // Only the service is registered, not the provider, so the status reads Unavailable and
        // isLoginRequired returns false.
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

        // The request still yields a jobId. Its single result carries that id, status FAILED and
        // Failure.BINDING, next to a single RemoteException on the error path.
        val jobId = model.generateImage("a lighthouse", Size(64, 64))
        // Polls for up to two seconds rather than relying on one idle().
        await { calls.results.isNotEmpty() }

        assertTrue(calls.errors.single() is RemoteException)
        assertEquals(jobId, calls.results.single()!!.jobId)
        assertEquals(ImageGenerationResponse.FAILED, calls.results.single()!!.status)
        assertEquals(ImageGenerationResponse.Failure.BINDING, calls.results.single()!!.data!!.text!!.first())
    }

    // Every other model of the SDK: one command each, bound to the stand-in, its computed answer reaching the callback.

    private val results = CopyOnWriteArrayList<OutputData?>()
    /**
     * Shared by the tests below; since every test runs in a fresh instance, both lists start empty
     * each time.
     */
    private val errors = CopyOnWriteArrayList<Exception?>()

    /** The model's results after the main looper ran, failing on any error that reached its callback. */
    private fun answers(): List<OutputData?> {
        // Idles just once before reading, so every command must be sent before answers() is
        // called. Any recorded error fails the test with the errors listed.
        idle()
        assertEquals(emptyList<Exception>(), errors)
        return results
    }

    /**
     * A null anywhere along the chain fails the calling test with a NullPointerException.
     */
    private fun OutputData?.texts() = this!!.data!!.text!!

    /**
     * Fills the whole bitmap with the background, then paints a shape-coloured rectangle from
     * (left, top) to (right, bottom). Equal left and right, as in the all-red picture, paint
     * nothing.
     */
    private fun picture(width: Int, height: Int, background: Int, shape: Int, left: Int, top: Int, right: Int, bottom: Int) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
            Canvas(it).apply { drawColor(background); drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), Paint().apply { color = shape }) }
        }

    /**
     * Writes the bitmap as a PNG into a new MediaStore image row and returns its content uri, for
     * models that read images by uri.
     */
    private fun galleryUri(bitmap: Bitmap): Uri {
        val values = ContentValues().apply { put(MediaStore.Images.Media.MIME_TYPE, "image/png") }
        return app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!.also { uri ->
            app.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    /**
     * The same PNG encoding kept in memory, for models that take raw image bytes.
     */
    private fun png(bitmap: Bitmap) = java.io.ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

    @Test
    fun speechRecognitionAnswersThroughTheRemoteServiceListener() {
        StandIns.register(app)
        val model = SpeechRecognitionModel(app)
        model.bindToService(object : SpeechRecognitionCallback {
            override fun onSpeechRecognitionResult(data: OutputData) { results += data }
            override fun onSpeechRecognitionError(e: Exception) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()
        // One second of silence, then 0.4 s of a loud tone, as 16 kHz 16-bit PCM.
        val pcm = ByteBuffer.allocate(2 * 22400).order(ByteOrder.LITTLE_ENDIAN)
        // 22400 samples at 16 per millisecond last 1400 ms. Samples from index 16000 on, that is
        // from 1000 ms, carry a sine of amplitude 8000, within the 16-bit range. Each sample takes
        // two bytes, hence the 2 * 22400 buffer.
        repeat(22400) { pcm.putShort(if (it < 16000) 0 else (8000 * sin(it * 0.2)).toInt().toShort()) }

        val jobId = model.applySpeechRecognition(listOf(BlobData("audio/pcm", pcm.array())))

        val result = answers().single()!!
        assertEquals(jobId, result.jobId)
        val transcript = JSONObject(result.texts().single())
        // The expected total of 1400 ms and the single span from 1000 to 1400 ms match where the
        // tone starts and ends.
        assertEquals(1400, transcript.getInt("durationMs"))
        assertEquals("[[1000,1400]]", transcript.getJSONArray("speech").toString())
    }

    @Test
    fun rewriteTextRewritesFormally() {
        StandIns.register(app)
        val model = RewriteTextModel(app)
        model.bindToService(object : RewriteTextCallback {
            override fun onResult(outputData: OutputData?) { results += outputData }
            override fun onPermissionRequest(permission: String, intent: Intent) {}
            override fun onRewriteTextError(error: Exception) { errors += error }
            override fun onBindResult(result: AIConnectionState) {}
        })
        idle()

        // As the assertion traces, the contractions are expanded, each sentence starts with a
        // capital and the text ends with a full stop.
        model.rewriteText("we can't stay. it's late", style = "formal", length = "default")

        assertEquals("We cannot stay. It is late.", answers().single().texts().single())
    }

    @Test
    fun propertyGraphIndexRetrievesUpsertedNodesByKeyword() {
        StandIns.register(app)
        val model = PropertyGraphIndexModel(app)
        model.bindToService(object : PropertyGraphIndexCallback {
            override fun onPropertyGraphIndexResult(data: OutputData?) { results += data }
            override fun onPropertyGraphIndexError(e: Exception) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        // The upsert's own answer takes index 0 of the results, so the keyword answer is read at
        // index 1.
        model.upsertNodes(model.createNodeBuilder().apply { createNode(Label("Place"), "Lisbon harbour"); createNode(Label("Person"), "Ana") })
        model.keywordRetrieve("the harbour at dawn")

        val nodes = JSONObject(answers()[1].texts().single()).getJSONArray("nodes")
        // Of the two names only Lisbon harbour shares a word, harbour, with the query, and it is
        // the single node expected back.
        assertEquals(1, nodes.length())
        assertEquals("Lisbon harbour", nodes.getJSONObject(0).getString("name"))
    }

    @Test
    fun textUtilityIdentifiesTheLanguage() {
        StandIns.register(app)
        val model = TextUtilityModel(app)
        model.bindToService(object : TextUtilityCallback {
            override fun onTextUtilityResult(data: OutputData) { results += data }
            override fun onTextUtilityError(e: Exception) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        model.identifyLanguage("el perro y la casa de mi madre")

        assertEquals("es", JSONObject(answers().single().texts().single()).getString("language"))
    }

    @Test
    fun chatbotRepliesFromThePrompt() {
        StandIns.register(app)
        val model = ChatbotModel(app)
        model.bindToService(object : ChatbotCallback {
            override fun onBindResult(state: AIConnectionState) {}
            override fun onChatbotError(error: Exception) { errors += error }
            override fun onChatbotResult(data: OutputData) { results += data }
            override fun onPermissionRequest(permission: String, intent: Intent) {}
        })
        idle()

        val jobId = model.sendInput(InputData("chat", data = DataContainer(listOf("I am tired of my job"))))

        assertEquals(jobId, answers().single()!!.jobId)
        assertEquals("Why do you say you are tired of your job?", results.single().texts().single())
    }

    @Test
    fun textSimilarityAnswersWithTheClosestStoredText() {
        StandIns.register(app)
        val model = TextSimilarityModel(app)
        val stored = CopyOnWriteArrayList<Boolean>()
        model.bindToService(object : TextSimilarityCallback {
            override fun onEmbeddingsCalculatedAndStored(isSuccess: Boolean) { stored += isSuccess }
            override fun onDataCleaned(success: Boolean) {}
            override fun onTypedAnswerResult(result: OutputData) { results += result }
            override fun onEmbeddingCalcProgressUpdated(progress: Int?) {}
            override fun onBindResult(state: AIConnectionState) {}
            override fun onError(exception: Exception) { errors += exception }
        })
        idle()

        // Storing reports through onEmbeddingsCalculatedAndStored, not the result list, so the
        // typed answer is the only entry in results.
        model.calculateEmbeddingsAndStoreData("turn on the wifi")
        model.calculateEmbeddingsAndStoreData("set an alarm for seven")
        model.getTypedAnswer("please set an alarm")

        // The query shares set, an and alarm with the second stored text and nothing with the
        // first. That text is expected as the first of the answer's texts.
        assertEquals("set an alarm for seven", answers().single().texts().first())
        assertEquals(listOf(true, true), stored)
    }

    @Test
    fun nlImageSearchFindsTheEmbeddedImageOfTheQueriedColour() {
        StandIns.register(app)
        val model = NLImageSearchModel(app)
        model.bindToService(object : NLImageSearchCallback {
            override fun onNLImageSearchResult(data: OutputData?) { results += data }
            override fun onNLImageSearchError(e: Exception) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()
        // An all-red image whose shape rectangle is empty, and a blue image with a white 16 by 16
        // corner.
        val red = galleryUri(picture(64, 64, Color.RED, Color.RED, 0, 0, 0, 0))
        val blue = galleryUri(picture(64, 64, Color.BLUE, Color.WHITE, 0, 0, 16, 16))

        model.applyImageEmbedding(red, 0L, 0.0, 0.0)
        model.applyImageEmbedding(blue, 0L, 0.0, 0.0)
        // The two embedding answers come first, so the search answer sits at index 2 and its uri
        // list is expected to hold only the blue picture.
        model.applyNLImageSearch("a blue sky", AccuracyMode.ACCURACY_DEFAULT)

        assertEquals(listOf(blue), answers()[2]!!.data!!.uri)
    }

    @Test
    fun informationExtractionFindsTheSchemeEntitiesInTheText() {
        StandIns.register(app)
        val model = InformationExtractionModel(app)
        model.bindToService(object : InformationExtractionCallback {
            override fun onInformationExtractionResult(data: OutputData?) { results += data }
            override fun onInformationExtractionError(e: Exception?) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        val schema = SchemaBuilder.builder { ner { entity("date", "amount", "shop") } }
        // The \$ escape keeps the dollar sign literal instead of starting a Kotlin string
        // template. Each of the three entity types is expected to yield one value: the date, the
        // amount with its sign, and the name after shop:.
        val jobId = model.applyInformationExtraction(schema, "Paid \$12.50 at shop: Corner Cafe, on 2024-05-03.")

        assertEquals(jobId, answers().single()!!.jobId)
        val ner = JSONObject(results.single().texts().single()).getJSONObject("ner")
        assertEquals("[\"2024-05-03\"]", ner.getJSONArray("date").toString())
        assertEquals("[\"\$12.50\"]", ner.getJSONArray("amount").toString())
        assertEquals("[\"Corner Cafe\"]", ner.getJSONArray("shop").toString())
    }

    @Test
    fun faceSearchPutsTheSameFaceWithTheSamePerson() {
        StandIns.register(app)
        val model = FaceSearchModel(app)
        model.bindToService(object : FaceSearchCallback {
            override fun onFaceSearchResult(output: OutputData?) { results += output }
            override fun onFaceSearchError(exception: Exception) { errors += exception }
            override fun onBindResult(result: AIConnectionState) {}
        })
        idle()

        // Each picture is a dark rectangle on a light ground. The first two fill the left half in
        // near-equal shades, and the third fills the top half. The expected people ids 1, 1 and 2
        // group the first two as one person.
        model.applyFaceEmbedding(galleryUri(picture(64, 64, Color.WHITE, Color.rgb(30, 30, 30), 0, 0, 32, 64)))
        model.applyFaceEmbedding(galleryUri(picture(64, 64, Color.rgb(240, 240, 240), Color.rgb(40, 40, 40), 0, 0, 32, 64)))
        model.applyFaceEmbedding(galleryUri(picture(64, 64, Color.WHITE, Color.rgb(30, 30, 30), 0, 0, 64, 32)))

        assertEquals(listOf(1L, 1L, 2L), answers().map { JSONObject(it.texts().single()).getLong("peopleId") })
    }

    @Test
    fun actionKbSearchesTheInsertedActions() {
        StandIns.register(app)
        val model = ActionKBModel(app)
        // One ActionCalls serves ActionKBModel and ActionSearchModel alike, since both bind with
        // an ActionSearchCallback.
        model.bindToService(ActionCalls())
        idle()

        model.insertActions(listOf(
            Action(listOf(Kv("id", "wifi_on", TYPE_INDEXABLE), Kv("name", "Turn on wifi"), Kv("disable", "false"))),
            Action(listOf(Kv("id", "alarm", TYPE_INDEXABLE), Kv("name", "Set an alarm"))),
        ))
        // max = 5 caps the matches, yet only wifi_on is expected, with a score of 0.75 within
        // 0.001. The insert's answer holds index 0, so the query's answer is read at index 1. Each
        // of its texts is one scored action as JSON.
        model.queryActions("turn the wifi on", max = 5)

        val found = answers()[1].texts().map { jsonStrToScoreAction(it) }
        assertEquals(listOf("wifi_on"), found.map { it.action.id })
        assertEquals(0.75, found.single().score, 0.001)
    }

    @Test
    fun actionSearchChoosesTheListItemClosestToTheInput() {
        StandIns.register(app)
        val model = ActionSearchModel(app)
        model.bindToService(ActionCalls())
        idle()

        // The expected choice is the only item sharing both call and sister with the input; the
        // other two share one word each.
        model.chooseOneFromList(userInput = "call my sister", list = listOf("Call mom", "Call sister Ana", "Text sister"))

        assertEquals("Call sister Ana", JSONObject(answers().single().texts().single()).getString("choice"))
    }

    /** Records what reaches an ActionSearchCallback: the executed results and the chosen list items alike. */
    private inner class ActionCalls : ActionSearchCallback {
        override fun onBindResult(state: AIConnectionState) {}
        override fun onExecuteResult(data: OutputData?) { results += data }
        override fun onExecuteError(exception: Exception) { errors += exception }
        override fun onAvailableLanguageCodes(languageCodes: List<String>) {}
        override fun onIsLanguageCodeSupportedResult(isSupported: Boolean) {}
        override fun onPermissionRequest(permission: String, intent: Intent) {}
        override fun onChooseOneFromList(data: OutputData) { results += data }
    }

    @Test
    fun imageCaptionDescribesShapeSizeAndColours() {
        StandIns.register(app)
        val model = ImageCaptionModel(app)
        model.bindToService(object : ImageCaptionCallback {
            override fun onImageCaptionResult(data: OutputData?) { results += data }
            override fun onImageCaptionError(e: Exception) { errors += e }
            override fun onAvailableLanguageCodes(languageCodes: List<String>) {}
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        // 320 by 200 is wider than tall, hence landscape. The white rectangle covers 128 of the
        // 320 columns, 40 percent, which leaves blue the larger share, hence mostly blue with
        // white.
        model.generateTextFromImage("image/png", png(picture(320, 200, Color.BLUE, Color.WHITE, 0, 0, 128, 200)), "en")

        assertEquals("A landscape picture of 320x200 pixels, mostly blue with white", answers().single().texts().single())
    }

    @Test
    fun objectDetectionFindsTheRegionOfContrastingColour() {
        StandIns.register(app)
        val model = ObjectDetectionModel(app)
        model.bindToService(object : ObjectDetectionCallback {
            override fun onObjectDetectionResult(data: OutputData?) { results += data }
            override fun onObjectDetectionError(e: Exception) { errors += e }
            override fun onBindResult(state: AIConnectionState) {}
        })
        idle()

        // A red rectangle spanning 20 to 60 across and 30 to 70 down, on a white 200 by 100
        // picture.
        model.applyObjectDetection(picture(200, 100, Color.WHITE, Color.RED, 20, 30, 60, 70))

        val found = JSONObject(answers().single().texts().single())
        assertEquals("red", found.getString("label"))
        // Each edge may be off by up to 3 pixels, and the assertion message names the side and the
        // value found.
        listOf("left" to 20, "top" to 30, "right" to 60, "bottom" to 70).forEach { (side, at) ->
            assertTrue("$side ${found.getInt(side)}", kotlin.math.abs(found.getInt(side) - at) <= 3)
        }
    }
}
