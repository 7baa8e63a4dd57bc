package com.motorola.aicore.sdk.lorrelix

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.os.Message
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.lorrelix.callback.LorreLixCallback
import com.motorola.aicore.sdk.lorrelix.message.LorreLixMessagePreparing
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider
import org.json.JSONObject

/**
 * Allows the third-party app to create a Magic Playlist by calling AICore methods.
 */
class LorreLixModel (
    context: Context,
) {
    private val connection: AiCoreConnectionMessengerImpl = AiCoreConnectionMessengerImpl(context)
    private val messagePreparing  = LorreLixMessagePreparing()
    private val dataProvider: AiServiceDataProvider = AiServiceDataProvider(context)

    private var connectObservable: Disposable? = null
    private var lorreLixCallback: LorreLixCallback? = null

    /**
     * Credentials start empty and go into every request as they are, so until setLenovoIdToken is
     * called each request carries empty strings.
     */
    private var lenovoIdToken = ""
    private var lenovoRealmId = ""
    private var lenovoIdEmail = ""
    private var lenovoUserId = ""
    private var lenovoIdUsername = ""

    /**
     * Callback for magic playlist output data
     */
    private fun onResult(data: OutputData?) {
        lorreLixCallback?.onLorreLixResult(data)
    }

    /**
     * Callback for magic playlist error
     */
    private fun onError(exception: Exception) {
        lorreLixCallback?.onLorreLixError(exception)
    }

    /**
     * Request to AICore to bind with the client message handler
     *
     * @param callback callback for binding and magic playlist results
     * @param timeout AI Service binding timeout
     */
    fun bindToService(
        callback: LorreLixCallback,
        instantLoad: Boolean = false,
        timeout: Int? = null
    ) {
        // Stored before binding so the onResult and onError calls from later requests reach this
        // callback.
        lorreLixCallback = callback

        connection.bindToService(UseCase.MAGIC_PLAYLIST.intent, instantLoad, timeout)

        val observeMessageTraffic = connection.state
        // The subscription is kept so unbindFromService can dispose it and stop further bind-state
        // callbacks.
        connectObservable?.dispose()
        connectObservable = observeMessageTraffic.subscribe(
            { state ->
                callback.onBindResult(state)
            },
            { throwable ->
                Log.w(Logger.tag, "SDK Exception on subscribe: ${throwable.message}")
                // A failure in the state stream reaches the caller as an ERROR bind result, not as
                // a thrown exception.
                callback.onBindResult(AIConnectionState.ERROR)
            })
    }

    /**
     * Sends a request to AI Service to create a magic playlist based on a text input prompt.
     *
     * @param inputText            text for magic playlist description.
     * @param minimumNumberOfTracks minimum number of tracks for this playlist.
     * @param languageCode         what language code to use for the playlist description.
     * @return jobId assigned to this request.
     */
    fun generateLorreLixFromText(
        inputText: String,
        minimumNumberOfTracks: Int = 20,
        languageCode: String = "und"
    ): Long {
        // The job id is taken first so it is returned, and used in error reports, even when the
        // request cannot be sent.
        val jobId = dataProvider.getNewJobId()

        val inputJson = JSONObject()
        // All nine keys are always written. Optional credentials unset by the caller go out as
        // empty strings.
        inputJson.put("version", 1)
        inputJson.put("inputText", inputText)
        inputJson.put("minimumNumberOfTracks", minimumNumberOfTracks)
        inputJson.put("languageCode", languageCode)
        inputJson.put("lenovoIdToken", lenovoIdToken)
        inputJson.put("lenovoRealmId", lenovoRealmId)
        inputJson.put("lenovoIdEmail", lenovoIdEmail)
        inputJson.put("lenovoIdUserName", lenovoIdUsername)
        inputJson.put("lenovoUserId", lenovoUserId)
        val inputData = DataContainer(listOf(inputJson.toString()))

        val inputDataV1 = InputData(
            command = "text_to_magic_playlist",
            jobId = jobId,
            data = inputData
        )

        val msgTosend: Message = messagePreparing.prepareLorreLixMessage(
            inputDataV1,
            ::onResult,
            ::onError
        )

        val messenger = connection.binder
        val observeMessageTraffic = connection.state
        // Sends only while the binder is alive. Otherwise the failure is reported for this jobId
        // through onResult/onError instead of being thrown.
        if (messenger != null && messenger.binder != null && messenger.binder!!.isBinderAlive) {
            try {
                connection.binder?.send(msgTosend)

            } catch (e: java.lang.Exception) {
                // A send failure is routed to the same callbacks with the caught exception, so the
                // caller still gets the jobId back.
                scheduleErrorResponse(
                    jobId,
                    ::onResult,
                    200L,
                    ::onError,
                    observeMessageTraffic,
                    e
                )
            }
        } else {
            Log.w(
                Logger.tag,
                "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}, connection state = ${observeMessageTraffic.value}, binder is alive = ${messenger?.binder?.isBinderAlive}"
            )
            // Passes null as the exception because no send was attempted.
            scheduleErrorResponse(
                jobId,
                ::onResult,
                200L,
                ::onError,
                observeMessageTraffic,
                null
            )
        }

        // Returned on every path. Callers match later results or errors against it.
        return jobId
    }

    /**
     * Retrieves the status of the magic playlist use case model.
     */
    fun getStatus(): AiStatus {
        return dataProvider.getModelStatus(UseCase.MAGIC_PLAYLIST).status
    }

    /**
     * Retrieves the login required status. A true value means that the magic playlist model
     * API requires an account login, and the caller must provide the credentials using
     * [LorreLixModel.setLenovoIdToken].
     */
    fun isLoginRequired() : Boolean {
        return dataProvider.getUseCaseInfo(UseCase.MAGIC_PLAYLIST).loginRequired
    }

    /**
     * Allows the caller to provide the credentials needed to use the magic playlist model API. This
     * method must be called if [LorreLixModel.isLoginRequired] returns true.
     *
     * @param token authorized access token
     * @param realmId realm ID
     * @param email account email contact
     * @param username User account name; optional
     * @param userId account number, to uniquely identify the account; optional
     */
    fun setLenovoIdToken(
        token: String,
        realmId: String,
        email: String,
        username: String? = null,
        userId: String? = null
    ) {
        lenovoIdToken = token
        lenovoRealmId = realmId
        lenovoIdEmail = email
        // Null optional values are stored as empty strings, so the request JSON always holds a
        // string for these keys.
        lenovoIdUsername = username ?: ""
        lenovoUserId = userId ?: ""
    }

    /**
     * Request to AICore to unbind from a client message handler
     */
    fun unbindFromService() {
        // DISCONNECTED is reported before the unbind, and the subscription is disposed last so no
        // later state reaches the callback.
        lorreLixCallback?.onBindResult(AIConnectionState.DISCONNECTED)
        connection.unbindFromService()
        connectObservable?.dispose()
    }
}
