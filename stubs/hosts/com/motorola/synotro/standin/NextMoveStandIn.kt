// Stand-in for the system assistant's next-move service (package com.motorola.synotro, bound with
// action com.motorola.synotro.nextmove, AIDL com.motorola.synotro.nextmove.INextMoveController).
// It answers from the request: prompt suggestions made from the words of the search term and the
// language it names, L2 actions (a bundle with isNeedL2) made from the actions it names and the
// term's words, and L2 action parameters made from the summary and data it is given. Answers
// are encoded as the assistant SDK's ScreenAwarenessParser reads them. Registered with Robolectric
// by standins.SystemStandIns.
package com.motorola.synotro.standin

import android.os.Bundle
import com.motorola.synotro.screenawareness.ScreenAwarenessParser
import nextmove.NextMoveCallback
import nextmove.NextMoveService
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

class NextMoveStandIn : NextMoveService.Stub() {
    private val requests = AtomicLong()

    /** The search terms received, oldest first. */
    val searchTerms = mutableListOf<String>()

    init {
        attachInterface(this, DESCRIPTOR)
    }

    override fun asBinder() = this

    override fun searchForNextMove(searchTerm: String?, bundle: Bundle?, callback: NextMoveCallback?): Long {
        val term = searchTerm.orEmpty()
        synchronized(searchTerms) { searchTerms += term }
        if (bundle?.getBoolean("isNeedL2") == true) {
            callback?.onResult(ScreenAwarenessParser.encode(l2Actions(term, bundle.getStringArrayList("actions").orEmpty()).toString()))
            return requests.incrementAndGet()
        }
        val answer = JSONObject()
            .put("aiSearch", JSONArray())
            .put("engine", "stand-in")
            .put("post_processed_aiSearch", JSONArray().put(JSONObject().put("answer", "Themes: " + themesOf(term).joinToString(", "))))
            .put("errorCode", 0)
            .put("message", "")
        callback?.onResult(ScreenAwarenessParser.encode(answer.toString()))
        return requests.incrementAndGet()
    }

    override fun getActionParams(metadata: String?, actionSummary: String?, actionData: String?, callback: NextMoveCallback?): Long {
        val parameters = JSONArray()
            .put(JSONObject().put("name", "playlist_title").put("value", actionSummary.orEmpty()))
            .put(JSONObject().put("name", "playlist_description").put("value", actionSummary.orEmpty()))
            .put(JSONObject().put("name", "playlist_songs").put("value", actionData.orEmpty()))
            .put(JSONObject().put("name", "prompt").put("value", listOf(actionData, actionSummary).filterNot { it.isNullOrBlank() }.joinToString(", ")))
        val action = JSONObject().put("name", "create_playlist").put("parameters", parameters)
        val answer = JSONObject().put("errorCode", 0).put("actions", JSONArray().put(action.toString()))
        callback?.onResult(ScreenAwarenessParser.encode(answer.toString()))
        return requests.incrementAndGet()
    }

    /**
     * For each action named (e.g. "Create an Image"), one L2 action whose prompt is the action's
     * object ("an image"), or one per theme of the term ("an image of bicycles").
     */
    private fun l2Actions(term: String, actions: List<String>): JSONObject {
        val result = JSONArray()
        for (action in actions) {
            val thing = action.substringAfter(' ', action).lowercase()
            val prompts = themesOf(term).map { "$thing of $it" }.ifEmpty { listOf(thing) }
            for (prompt in prompts) {
                val parameters = JSONArray().put(JSONObject().put("name", "prompt").put("value", prompt))
                result.put(JSONObject().put("short title", "$action: $prompt").put("parameters", parameters))
            }
        }
        return JSONObject().put("result", result)
    }

    /** Up to three themes: the term's longer words, each with the language the term asks for. */
    private fun themesOf(term: String): List<String> {
        val language = Regex("written in ([A-Za-z]+)").find(term)?.groupValues?.get(1)
        val words = Regex("[\\p{L}]{6,}").findAll(term).map { it.value.lowercase() }
            .filter { it != language?.lowercase() && it !in COMMON }.distinct().take(3).toList()
        return words.map { word -> if (language != null) "$word ($language)" else word }
    }

    companion object {
        const val DESCRIPTOR = "com.motorola.synotro.nextmove.INextMoveController"
        const val ACTION = "com.motorola.synotro.nextmove"
        private val COMMON = setOf("suggest", "written", "answer", "themes", "create")
    }
}
