// Stand-in for the Messenger service of the on-device AI service (package com.motorola.aicore): it answers
// the SDK's commands in the SDK's own InputData/OutputData, computing each answer from the request
// (images drawn from the prompt or input image, playlists made from the prompt, usage counted down
// from the allowance in AiCoreStandInSettings). It hosts no AI model.
package aicore

import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.motorola.aicore.apibridge.dataV1.BlobData
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.model.UseCaseResponse
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Binding with the SPEECH_RECOGNITION action returns the speech binder; any other action gets a
 * Messenger whose handler runs on the main thread, reads the "input_data" parcel and tries this
 * class's command table first, then AiCoreStandInModels with the action's last segment as the use
 * case. Replies go to msg.replyTo, and messages without one are dropped: code 1 carries
 * "output_data", -3 means there was no input or neither table knows the command, and -1 carries
 * the thrown exception. A generation checks the login token and then the allowance before it runs,
 * and only successes are counted, in a companion-wide map that reset clears along with the models'
 * store.
 */
class AiCoreStandInService : Service() {

    override fun onBind(intent: Intent): IBinder =
        if (intent.action == "${AiCoreStandIn.PACKAGE}.SPEECH_RECOGNITION") AiCoreStandInModels.SpeechRecognition()
        else Messenger(CommandHandler(intent.action ?: "")).binder

    /** Answers the messages sent to the bind of one use-case action. */
    private inner class CommandHandler(private val action: String) : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val replyTo = msg.replyTo ?: return
            val input = msg.data.apply { classLoader = InputData::class.java.classLoader }
                .getParcelable("input_data", InputData::class.java)
            val reply = try {
                input?.let { answer(action, it) ?: AiCoreStandInModels.answer(this@AiCoreStandInService, action.substringAfterLast('.'), msg.what, it) }?.let { output ->
                    Message.obtain(null, MSG_SUCCESS).apply { data = Bundle().apply { putParcelable("output_data", output) } }
                } ?: Message.obtain(null, MSG_UNAVAILABLE_ERROR)
            } catch (e: Exception) {
                Message.obtain(null, MSG_ERROR).apply { data = Bundle().apply { putSerializable("error", e) } }
            }
            replyTo.send(reply)
        }
    }

    /** The answer to [input] on the bind of [action], or null for a command this use case lacks. */
    private fun answer(action: String, input: InputData): OutputData? {
        val params = input.data?.text?.firstOrNull()?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        val useCase = action.substringAfterLast('.')
        if (useCase == "TEXT_SIMILARITY") return null
        return when (input.command) {
            "GET_AVAILABLE_LANGUAGES" -> OutputData(input.jobId, "get_available_language_success", DataContainer(AiCoreStandInSettings.languages))
            "IS_LANGUAGE_SUPPORTED" -> OutputData(
                input.jobId, "is_language_supported_success",
                DataContainer(listOf((params.optString("languageCode").substringBefore('-') in AiCoreStandInSettings.languages).toString()))
            )
            "GET_USECASE_USAGE" -> OutputData(input.jobId, UseCaseResponse.USAGE_COMPLETE, DataContainer(listOf(usage(useCase).toString())))
            "GET_METAINFO" -> OutputData(
                input.jobId, UseCaseResponse.COMPLETE,
                DataContainer(listOf(JSONObject().put("version", AiCoreStandInSettings.useCaseVersion).toString()))
            )
            "image", "IMAGE_TO_IMAGE" -> if (params.optString("imageGenerationType") == "avatar" && faceless(input)) {
                OutputData(input.jobId, UseCaseResponse.FAILED, DataContainer(listOf(NO_FACE_DETECTED)))
            } else generate(useCase, input, params) { drawImages(input, params) }.let { result ->
                // A COMPLETE image answer carries the usage after this generation in text[0].
                if (result.status != UseCaseResponse.COMPLETE) result
                else result.copy(data = result.data?.copy(text = listOf(usage(useCase).toString())))
            }
            "text_to_magic_playlist" -> generate(useCase, input, params) { playlist(params) }
            in SUMMARY_TYPES -> if (useCase == "SUMMARIZATION") generate(useCase, input, params) { summary(params) } else null
            else -> null
        }
    }

    /** Counts one generation of [useCase] against the allowance, or answers why it can't run. */
    private fun generate(useCase: String, input: InputData, params: JSONObject, make: () -> DataContainer): OutputData {
        val failure = when {
            AiCoreStandInSettings.loginRequired && params.optString("lenovoIdToken").isBlank() -> UseCaseResponse.Failure.AUTHENTICATION
            used(useCase) >= AiCoreStandInSettings.allowance -> UseCaseResponse.Failure.LIMIT
            else -> null
        }
        if (failure != null) return OutputData(input.jobId, UseCaseResponse.FAILED, DataContainer(listOf(failure)))
        val data = make()
        usage[useCase] = used(useCase) + 1
        return OutputData(input.jobId, UseCaseResponse.COMPLETE, data)
    }

    private fun used(useCase: String) = usage[useCase] ?: 0L

    /**
     * usage.current as each stack of the app reads it: the image stack takes it as the credits left
     * (UsageLimitsResponse.remaining, RegionCheck.isSupported() being true), the others as the count used.
     */
    private fun current(useCase: String) =
        if (useCase == "IMAGE_GENERATION") AiCoreStandInSettings.allowance - used(useCase) else used(useCase)

    /** Usage of [useCase] in the JSON form the service reports it. */
    private fun usage(useCase: String): JSONObject {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val cycle = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
        }
        val renew = (cycle.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        return JSONObject()
            .put("usage", JSONObject().put("current", current(useCase)).put("billingCycle", format.format(cycle.time)).put("renewDate", format.format(renew.time)))
            .put("quota", JSONObject().put("max", AiCoreStandInSettings.allowance))
            .put("unlimited", false)
    }

    /** outputNumber images of the requested "WxH" size: the input image, or a field coloured from the prompt, with the prompt written on it. */
    private fun drawImages(input: InputData, params: JSONObject): DataContainer {
        val (width, height) = params.optString("size", "512x512").split('x').map { it.trim().toInt() }
        val prompt = listOf("description", "userDescription", "styleInstructions").map { params.optString(it) }
            .filter { it.isNotBlank() }.joinToString(" · ")
        val source = sourceOf(input)
        if (input.command == "IMAGE_TO_IMAGE" && source == null) throw IllegalArgumentException("input image cannot be read")
        val images = (0 until params.optInt("outputNumber", 1).coerceAtLeast(1)).map { index ->
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val hue = ((prompt.hashCode() + index * 47) and 0x7fffffff) % 360
            val colour = Color.HSVToColor(floatArrayOf(hue.toFloat(), 0.55f, 0.85f))
            if (source != null) {
                canvas.drawBitmap(source, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
                canvas.drawColor(Color.argb(90, Color.red(colour), Color.green(colour), Color.blue(colour)))
            } else {
                canvas.drawColor(colour)
                val shape = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.HSVToColor(floatArrayOf((hue + 180f) % 360, 0.6f, 0.9f)) }
                canvas.drawCircle(width * (0.3f + 0.4f * ((index * 37 % 10) / 10f)), height / 2f, minOf(width, height) / 4f, shape)
            }
            val text = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = width / 16f }
            prompt.chunked(20).forEachIndexed { line, chunk -> canvas.drawText(chunk, width / 20f, text.textSize * (line + 1.5f), text) }
            BlobData("image/png", ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
        }
        return DataContainer(binary = images)
    }

    /** Whether the input photo is too flat to show a face: see AiCoreStandInSettings.facelessSpread. */
    private fun faceless(input: InputData): Boolean {
        val source = sourceOf(input) ?: return false
        val scaled = Bitmap.createScaledBitmap(source, 32, 32, true)
        val luminance = IntArray(32 * 32).also { scaled.getPixels(it, 0, 32, 0, 0, 32, 32) }
            .map { (Color.red(it) * 299 + Color.green(it) * 587 + Color.blue(it) * 114) / 1000 }
        return luminance.max() - luminance.min() <= AiCoreStandInSettings.facelessSpread
    }

    internal fun sourceOf(input: InputData): Bitmap? =
        input.data?.binary?.firstOrNull()?.let { BitmapFactory.decodeByteArray(it.data, 0, it.data.size) }
            ?: input.data?.uri?.firstOrNull()?.let { uri -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }

    /** A playlist of at least minimumNumberOfTracks tracks made from the words of the prompt. */
    private fun playlist(params: JSONObject): DataContainer {
        val prompt = params.optString("inputText").trim()
        if (prompt.isEmpty()) throw IllegalArgumentException("empty playlist prompt")
        val words = prompt.split(Regex("\\W+")).filter { it.isNotEmpty() }.map { it.replaceFirstChar(Char::titlecase) }
        val tracks = JSONArray()
        repeat(params.optInt("minimumNumberOfTracks", 20).coerceAtLeast(1)) { i ->
            val word = words[i % words.size]
            tracks.put(JSONObject().put("music", "$word ${TRACK_WORDS[i % TRACK_WORDS.size]}").put("artist", "The ${words[(i + 1) % words.size]} ${ARTIST_WORDS[i % ARTIST_WORDS.size]}"))
        }
        val useCase = "MAGIC_PLAYLIST"
        val result = usage(useCase).put("usage", usage(useCase).getJSONObject("usage").put("current", used(useCase) + 1))
            .put("playlistTitle", words.take(4).joinToString(" "))
            .put("playlistDescription", "Songs for \"$prompt\"")
            .put("playlist", tracks)
            .put("engine", "stand-in")
            .put("rendered_content", JSONArray())
        return DataContainer(listOf(result.toString()))
    }

    /** The first two sentences of the text (and the image caption), as the summary. */
    private fun summary(params: JSONObject): DataContainer {
        val text = listOf(params.optString("text"), params.optString("image_caption")).filter { it.isNotBlank() }.joinToString(" ")
        if (text.isBlank()) throw IllegalArgumentException("nothing to summarize")
        return DataContainer(listOf(text.split(Regex("(?<=[.!?])\\s+")).take(2).joinToString(" ")))
    }

    companion object {
        private val SUMMARY_TYPES = listOf("AUDIO_TRANSCRIPTION", "USER", "NOTES", "WEBSITE", "USER_TEXT_PLUS_IMAGE_CAPTION", "SMS")
        private const val NO_FACE_DETECTED = "no_face_detected"
        private const val MSG_SUCCESS = 1
        private const val MSG_ERROR = -1
        private const val MSG_UNAVAILABLE_ERROR = -3
        private val TRACK_WORDS = listOf("Nights", "Road", "Light", "Song", "Dreams", "Avenue", "Waves")
        private val ARTIST_WORDS = listOf("Band", "Collective", "Trio", "Orchestra", "Echoes")

        /** Generations made so far, by use case. */
        private val usage = mutableMapOf<String, Long>()

        fun reset() = usage.clear().also { AiCoreStandInModels.reset() }
    }
}
