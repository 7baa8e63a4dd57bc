// Stand-in for the other use cases of the on-device AI service (package com.motorola.aicore): for each SDK model
// one command answered in the SDK's InputData/OutputData, computed plainly from the request or from what earlier
// requests stored (word sets, colours and regions of pixels; no AI model), and the IRemoteService binder that
// speech recognition binds.
package aicore

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.controller.IRemoteService
import com.motorola.aicore.controller.IRemoteServiceCallBack
import com.motorola.aicore.sdk.model.UseCaseResponse
import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

internal object AiCoreStandInModels {

    /** What earlier requests stored, by use case: texts, graph nodes, images, faces, actions. */
    private val stored = mutableMapOf<String, MutableList<JSONObject>>()

    fun reset() = stored.clear()

    private fun store(useCase: String) = stored.getOrPut(useCase) { mutableListOf() }

    /** The answer to [input] sent with message code [what] on the bind of [useCase], or null for a command it lacks. */
    fun answer(service: AiCoreStandInService, useCase: String, what: Int, input: InputData): OutputData? {
        val text = input.data?.text.orEmpty()
        val params = text.firstOrNull()?.let { runCatching { JSONObject(it) }.getOrNull() } ?: JSONObject()
        fun done(vararg out: String, status: String = UseCaseResponse.COMPLETE) = OutputData(input.jobId, status, DataContainer(out.toList()))
        if (useCase == "TEXT_SIMILARITY") return when (what) {
            // Text similarity picks its operation by message code: 2 stores a text, 3 clears them, 1 asks a typed answer.
            2 -> OutputData(input.jobId, "success").also { store(useCase) += JSONObject().put("text", text.first()) }
            3 -> OutputData(input.jobId, "success").also { store(useCase).clear() }
            else -> store(useCase).map { it.getString("text") }.maxByOrNull { similarity(it, input.command) }
                ?.let { done(it, similarity(it, input.command).toString()) } ?: done()
        }
        // The chatbot takes its caller's command as is: its prompt is the last text, plain or under "prompt".
        if (useCase == "CHATBOT") return if (input.command in listOf("cancelTask", "queryTaskStatus")) null
            else done(reply(text.lastOrNull()?.let { runCatching { JSONObject(it).getString("prompt") }.getOrNull() ?: it }.orEmpty()))
        return when ("$useCase/${input.command}") {
            "REWRITE_TEXT/REWRITE" -> done(rewrite(params.optString("text"), params.optString("style"), params.optString("length")))
            "PROPERTY_GRAPH_INDEX/upsert_nodes" -> params.getJSONArray("nodes").let { nodes ->
                val names = (0 until nodes.length()).map { nodes.getJSONObject(it) }
                store(useCase).removeAll { old -> names.any { it.optString("name") == old.optString("name") } }
                store(useCase) += names
                done(JSONObject().put("upserted", names.size).toString())
            }
            "PROPERTY_GRAPH_INDEX/retrieve" -> if (params.optString("type") != "keyword") null else {
                val query = words(params.optString("query"))
                val hits = store(useCase).filter { node -> words("${node.optString("name")} ${node.optJSONObject("properties")}").any { it in query } }
                done(JSONObject().put("nodes", JSONArray(hits.take(params.optInt("limit", 30)))).toString())
            }
            "TEXT_UTILITY/identify_language" -> done(identifyLanguage(params.optString("text")).toString())
            "NL_IMAGE_SEARCH/imageEmbedding" -> service.sourceOf(input)?.let { image ->
                val colours = colours(image)
                store(useCase) += JSONObject().put("uri", input.data!!.uri!!.first().toString()).put("colours", JSONArray(colours))
                done(JSONObject().put("colours", JSONArray(colours)).toString())
            } ?: done(UseCaseResponse.Failure.INPUT, status = UseCaseResponse.FAILED)
            "NL_IMAGE_SEARCH/textToImage" -> {
                val query = words(params.optString("query"))
                val hits = store(useCase).filter { image -> (0 until image.getJSONArray("colours").length()).any { image.getJSONArray("colours").getString(it) in query } }
                OutputData(input.jobId, UseCaseResponse.COMPLETE, DataContainer(uri = hits.map { android.net.Uri.parse(it.getString("uri")) }))
            }
            "INFORMATION_EXTRACTION/information_extraction" -> done(*text.map { extract(JSONObject(it)).toString() }.toTypedArray())
            "FACE_SEARCH/face_embedding" -> service.sourceOf(input)?.let { done(embedFace(it).toString()) }
                ?: done(UseCaseResponse.Failure.INPUT, status = UseCaseResponse.FAILED)
            "ACTION_SEARCH/insert_actions" -> {
                // Texts: the account, the async flag, then one action each.
                store(useCase) += text.drop(2).map { JSONObject(it) }
                done(store(useCase).size.toString())
            }
            "ACTION_SEARCH/search_actions" -> done(*searchActions(text[1], text[2].toInt(), text.drop(3).map { JSONObject(it) }).toTypedArray())
            "ACTION_SEARCH/actionsearch_choose_from_list" -> JSONObject(params.getString("text")).let { request ->
                val list = request.getJSONArray("list").let { l -> (0 until l.length()).map { l.getString(it) } }
                val index = list.indices.maxByOrNull { similarity(list[it], request.optString("userInput")) } ?: -1
                done(JSONObject().put("index", index).put("choice", list.getOrNull(index)).toString(), status = input.command)
            }
            "IMAGE_CAPTION/IMAGE_TO_TEXT" -> service.sourceOf(input)?.let { done(caption(it)) }
                ?: done(UseCaseResponse.Failure.INPUT, status = UseCaseResponse.FAILED)
            "OBJECTDETECTION/apply_object_detection" -> service.sourceOf(input)?.let { done(*detect(it).map(JSONObject::toString).toTypedArray()) }
                ?: done(UseCaseResponse.Failure.INPUT, status = UseCaseResponse.FAILED)
            else -> null
        }
    }

    private fun words(text: String) = text.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }.toSet()

    /** Shared words over all words of the two texts (0..1). */
    private fun similarity(a: String, b: String): Double {
        val (x, y) = words(a) to words(b)
        return if (x.isEmpty() && y.isEmpty()) 0.0 else (x intersect y).size.toDouble() / (x union y).size
    }

    /** The text in whole, capitalised sentences; "short" keeps the first one, "formal" spells contractions out. */
    private fun rewrite(text: String, style: String, length: String): String {
        val sentences = text.trim().split(Regex("(?<=[.!?])\\s+")).filter { it.isNotBlank() }
        return sentences.take(if (length == "short") 1 else sentences.size).joinToString(" ") { sentence ->
            var s = sentence.trim()
            if (style == "formal") CONTRACTIONS.forEach { (short, long) -> s = s.replace(Regex(short, RegexOption.IGNORE_CASE), long) }
            s = s.replaceFirstChar(Char::titlecase)
            if (s.last() in ".!?") s else "$s."
        }
    }

    /** The supported language whose common words the text holds most of. */
    private fun identifyLanguage(text: String): JSONObject {
        val all = text.lowercase().split(Regex("[^\\p{L}]+")).filter { it.isNotEmpty() }
        val hits = AiCoreStandInSettings.languages.associateWith { lang -> all.count { it in COMMON_WORDS[lang].orEmpty().split(' ') } }
        val best = hits.maxByOrNull { it.value }?.takeIf { it.value > 0 }
        return JSONObject().put("language", best?.key ?: "und").put("confidence", if (best == null) 0.0 else best.value.toDouble() / all.size)
    }

    /** A reply that turns the prompt back to its writer. */
    private fun reply(prompt: String): String {
        val turned = prompt.trim().trimEnd('.', '!', '?').split(Regex("\\s+")).joinToString(" ") { PERSONS[it.lowercase()] ?: it }
        return if (prompt.trim().endsWith("?")) "Why do you ask whether $turned?" else "Why do you say $turned?"
    }

    /** For each named entity of the request's scheme ("ner"), the values of that kind found in its text. */
    private fun extract(request: JSONObject): JSONObject {
        val text = request.optString("input_text")
        val entities = JSONObject(request.optString("input_scheme", "{}")).optJSONArray("ner") ?: JSONArray()
        val found = JSONObject()
        for (i in 0 until entities.length()) {
            val entity = entities.getString(i)
            val values = ENTITY_PATTERNS[entity.lowercase()]?.let { pattern -> Regex(pattern, RegexOption.IGNORE_CASE).findAll(text).map { it.value.trim() } }
                ?: Regex("\\b${Regex.escape(entity)}\\b\\s*(?:is|:|=)?\\s*([^,.;\\n]+)", RegexOption.IGNORE_CASE).findAll(text).map { it.groupValues[1].trim() }
            found.put(entity, JSONArray(values.toList()))
        }
        return JSONObject().put("ner", found)
    }

    /** The photo's 8x8 grey signature, put with the person whose stored signature it is close to, or a new person. */
    private fun embedFace(image: Bitmap): JSONObject {
        val signature = IntArray(64).also { Bitmap.createScaledBitmap(image, 8, 8, true).getPixels(it, 0, 8, 0, 0, 8, 8) }.map(::luminance)
        val faces = store("FACE_SEARCH")
        val same = faces.firstOrNull { face -> signature.indices.sumOf { abs(face.getJSONArray("signature").getInt(it) - signature[it]) } / 64 <= SAME_FACE }
        val peopleId = same?.getLong("peopleId") ?: ((faces.maxOfOrNull { it.getLong("peopleId") } ?: 0L) + 1)
        val face = JSONObject().put("imageId", faces.size + 1).put("peopleId", peopleId)
        faces += JSONObject(face.toString()).put("signature", JSONArray(signature))
        return face
    }

    /** Stored actions that pass the filters, by share of the query's words among their values, best first. */
    private fun searchActions(query: String, max: Int, filters: List<JSONObject>): List<String> {
        val asked = words(query)
        return store("ACTION_SEARCH").mapNotNull { action ->
            val kvs = action.getJSONArray("kvs").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            val passes = filters.all { filter ->
                val values = filter.getJSONArray("values").let { v -> (0 until v.length()).map { v.getString(it) } }
                kvs.filter { it.getString("key") == filter.getString("key") }.all { it.optString("value") in values }
            }
            val score = (words(kvs.joinToString(" ") { it.optString("value") }) intersect asked).size.toDouble() / asked.size.coerceAtLeast(1)
            if (passes && score > 0) JSONObject().put("action", action.toString()).put("score", score) else null
        }.sortedByDescending { it.getDouble("score") }.take(max).map { it.toString() }
    }

    /** The image's shape, size and main colours. */
    private fun caption(image: Bitmap): String {
        val shape = when { image.width > image.height -> "landscape"; image.width < image.height -> "portrait"; else -> "square" }
        val colours = colours(image)
        return "A $shape picture of ${image.width}x${image.height} pixels, mostly ${colours.first()}" + (colours.getOrNull(1)?.let { " with $it" } ?: "")
    }

    /** Each region of one colour that stands out from the image's main colour, with its box in image pixels. */
    private fun detect(image: Bitmap): List<JSONObject> {
        val scale = maxOf(1, maxOf(image.width, image.height) / 64)
        val (w, h) = image.width / scale to image.height / scale
        val grid = IntArray(w * h).also { Bitmap.createScaledBitmap(image, w, h, false).getPixels(it, 0, w, 0, 0, w, h) }.map(::colourName)
        val background = grid.groupingBy { it }.eachCount().maxByOrNull { it.value }!!.key
        val seen = BooleanArray(w * h)
        return grid.indices.filter { grid[it] != background && !seen[it] }.mapNotNull { start ->
            if (seen[start]) return@mapNotNull null
            val region = ArrayDeque(listOf(start)).also { seen[start] = true }
            var (left, top, right, bottom, cells) = listOf(w, h, 0, 0, 0)
            while (region.isNotEmpty()) {
                val cell = region.removeFirst()
                val (x, y) = cell % w to cell / w
                left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x); bottom = maxOf(bottom, y); cells++
                listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1).filter { (nx, ny) -> nx in 0 until w && ny in 0 until h }
                    .map { (nx, ny) -> ny * w + nx }.filter { !seen[it] && grid[it] == grid[start] }.forEach { seen[it] = true; region += it }
            }
            if (cells < 4) null else JSONObject().put("label", grid[start]).put("left", left * scale).put("top", top * scale)
                .put("right", (right + 1) * scale).put("bottom", (bottom + 1) * scale)
        }
    }

    /** Names of the colours covering at least a tenth of the image, most first. */
    private fun colours(image: Bitmap): List<String> {
        val names = IntArray(256).also { Bitmap.createScaledBitmap(image, 16, 16, true).getPixels(it, 0, 16, 0, 0, 16, 16) }.map(::colourName)
        return names.groupingBy { it }.eachCount().filter { it.value >= 26 }.entries.sortedByDescending { it.value }.map { it.key }
    }

    private fun colourName(colour: Int): String {
        val (hue, saturation, value) = FloatArray(3).also { Color.colorToHSV(colour, it) }.toList()
        return when {
            value < 0.2f -> "black"
            saturation < 0.15f -> if (value > 0.8f) "white" else "grey"
            hue < 15 || hue >= 345 -> "red"
            hue < 45 -> "orange"
            hue < 70 -> "yellow"
            hue < 170 -> "green"
            hue < 260 -> "blue"
            hue < 300 -> "purple"
            else -> "pink"
        }
    }

    private fun luminance(colour: Int) = (Color.red(colour) * 299 + Color.green(colour) * 587 + Color.blue(colour) * 114) / 1000

    /** The AIDL binder of speech recognition: each audio it is sent is answered through the listener added last. */
    class SpeechRecognition : IRemoteService.Stub() {
        private var listener: IRemoteServiceCallBack? = null

        override fun addOnResultListener(listener: IRemoteServiceCallBack?) { this.listener = listener }

        override fun removeOnResultListener() { listener = null }

        override fun sendInputData(inputData: InputData?) {
            val input = inputData?.takeIf { it.command != "RESET" } ?: return
            val output = OutputData(input.jobId, UseCaseResponse.COMPLETE, DataContainer(input.data?.binary.orEmpty().map { transcribe(it.data).toString() }))
            Handler(Looper.getMainLooper()).post { listener?.onResult(output) }
        }

        /** 16 kHz 16-bit mono PCM (a WAV header skipped): its length and the spans of 20 ms frames loud enough to be speech. */
        private fun transcribe(audio: ByteArray): JSONObject {
            val offset = if (audio.size > 44 && String(audio, 0, 4) == "RIFF") 44 else 0
            val samples = ByteBuffer.wrap(audio, offset, audio.size - offset).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
            val loud = (0 until samples.remaining() / FRAME).map { f -> (0 until FRAME).sumOf { abs(samples.get(f * FRAME + it).toInt()) } / FRAME > SPEECH_LEVEL }
            val spans = JSONArray()
            var start = -1
            (loud + false).forEachIndexed { f, isLoud ->
                if (isLoud && start < 0) start = f
                if (!isLoud && start >= 0) { spans.put(JSONArray(listOf(start * 20, f * 20))); start = -1 }
            }
            return JSONObject().put("durationMs", samples.remaining() / 16).put("speech", spans)
        }
    }

    private const val FRAME = 320
    private const val SPEECH_LEVEL = 500
    /** Mean difference of grey levels (0..255) at or below which two photos show the same face. */
    private const val SAME_FACE = 24
    private val CONTRACTIONS = listOf(
        "\\bcan't\\b" to "cannot", "\\bwon't\\b" to "will not", "n't\\b" to " not", "\\bI'm\\b" to "I am",
        "\\b(it|that|there)'s\\b" to "\$1 is", "'re\\b" to " are", "'ll\\b" to " will",
    )
    private val PERSONS = mapOf("i" to "you", "me" to "you", "my" to "your", "am" to "are", "you" to "I", "your" to "my", "are" to "am")
    private val COMMON_WORDS = mapOf(
        "en" to "the and is of to you it in that a", "es" to "el la los las y es de que en un una",
        "fr" to "le la les et est de que un une je", "de" to "der die das und ist nicht ich ein eine zu",
        "it" to "il lo la gli e di che un una non", "pt" to "o a os as e de que um uma não é",
    )
    private val ENTITY_PATTERNS = mapOf(
        "date" to "\\b\\d{1,4}[-/.]\\d{1,2}[-/.]\\d{1,4}\\b", "time" to "\\b\\d{1,2}:\\d{2}(?:\\s?[ap]m)?",
        "email" to "[\\w.+-]+@[\\w-]+\\.[\\w.]+", "phone" to "\\+?\\d[\\d -]{6,}\\d",
        "amount" to "[\$€£]\\s?\\d+(?:[.,]\\d+)?|\\b\\d+(?:[.,]\\d+)?\\s?(?:USD|EUR|dollars|euros)\\b", "url" to "https?://\\S+",
    )
}
