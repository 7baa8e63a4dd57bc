package app.actions

import synotro.R
import android.content.Context
import android.os.Bundle
import datasource.NextMoveDataSource
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.timeout
import ai.operation.AppLogger
import nextmove.NextMoveListener
import org.json.JSONObject
import settings.SecureSettings
import java.util.Locale
import kotlin.time.Duration.Companion.seconds

class NextMoveClient(
    private val applicationContext: Context,
    private val motorolaSettingsSecure: SecureSettings
) : NextMoveDataSource {

    /**
     * Emits at most one list of themes and then completes. If no answer arrives within 10 seconds,
     * or anything fails, an empty list is emitted instead.
     */
    override fun getSuggestions(): Flow<List<String>> = callbackFlow {
        val tag = AppLogger.tag

        verboseLog(tag) { "getSuggestions from NextMove" }

        val client = nextmove.NextMoveClient.getInstance(applicationContext)

        client.bind(object : NextMoveListener {
            override fun onConnected() {
                verboseLog(tag) { "NextMove onServiceConnected" }

                val params = Bundle()
                params.putBoolean("isNeedL2", false)

                // The setting holds a language code and falls back to "en". Its English display
                // name fills the prompt, so "fr" becomes "French".
                val language = Locale(motorolaSettingsSecure.getString("moto_ai_lang") ?: "en")
                    .getDisplayLanguage(Locale.ENGLISH)

                client.searchForNextMove(
                    applicationContext.getString(R.string.suggestions_action_summary).replace(
                        "{{AI_LANGUAGE}}",
                        language
                    ),
                    params,
                    SuggestionsResponseCallback {
                        trySend(it)
                        // Closing after the first answer releases awaitClose below, which unbinds
                        // the service.
                        close()
                    }
                )
            }

            override fun onDisconnected() {
                verboseLog(tag) { "NextMove onServiceDisconnected" }
            }
        })

        // This also runs when the timeout cancels the flow, so the service is unbound on every
        // path.
        awaitClose {
            verboseLog(tag) { "Finished suggestions" }
            client.unbind()
        }
    }.timeout(10.seconds).catch { cause: Throwable ->
        errorLog(AppLogger.tag, cause) { "Flow exception." }
        emit(emptyList())
    }

    /**
     * This follows the same single-answer pattern as getSuggestions, with a 15 second limit and an
     * empty string on failure.
     */
    override fun getL2ActionParameters(
        gsmToken: String?,
        email: String?,
        actionSummary: String,
        actionData: String
    ): Flow<String> = callbackFlow {
        val tag = AppLogger.tag

        verboseLog(tag) { "getL2ActionParameters from NextMove" }

        nextmove.NextMoveClient.getInstance(applicationContext).apply {
            bind(object : NextMoveListener {
                override fun onConnected() {
                    verboseLog(tag) { "NextMove onServiceConnected" }

                    getActionParams(
                        buildMetaDataOf(gsmToken, email),
                        actionSummary,
                        actionData,
                        ActionResultParser {
                            trySend(it)
                            close()
                            unbind()
                        }
                    )
                }

                override fun onDisconnected() {
                    verboseLog(tag) { "NextMove onServiceDisconnected" }
                }
            })
            awaitClose {
                verboseLog(tag) { "Finished L2 search" }
                unbind()
            }
        }
    }.timeout(15.seconds)
        .catch { cause: Throwable ->
            errorLog(AppLogger.tag, cause) { "Flow exception." }
            emit("")
        }

    /**
     * Without a token only actionListSize is sent. A null email is dropped, since org.json removes
     * a key when it is put with null.
     */
    private fun buildMetaDataOf(
        gsmToken: String?,
        email: String?,
    ): String = JSONObject().apply {
        if (gsmToken != null) {
            put("token", gsmToken)
            put("realmId", "com.motorola.welvozo")
            put("tokens", gsmToken)
            put("email", email)
            put("requestPermission", false)
            put("actionListSize", Int.MAX_VALUE)
        } else {
            errorLog(
                AppLogger.tag
            ) { "authToken is null, metaData is built without token, realmId and email" }
            put("actionListSize", Int.MAX_VALUE)
        }
    }.toString()

    companion object
}
