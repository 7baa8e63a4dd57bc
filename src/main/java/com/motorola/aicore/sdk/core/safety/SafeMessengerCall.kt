package com.motorola.aicore.sdk.core.safety

import android.annotation.SuppressLint
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.model.UseCaseResponse
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import kotlin.reflect.KFunction1

/**
 * Only attempt to send a message if the binder is alive
 * it catches the exceptions to prevent application crashing
 */
fun <T> safeMessengerCall(messenger: Messenger?, messengerCall: () -> T) {
    // A null messenger or a dead binder skips the call and only logs the warning below.
    if (messenger?.binder?.isBinderAlive == true) {
        try {
            messengerCall()
            // The return skips the failure log; an exception thrown by the call falls through to
            // it, so both warnings are logged.
            return
        } catch (e: Exception) {
            Log.w(Logger.tag, "Exception on AiDownloadProvider binder: $e")
        }
    }
    Log.w(
        Logger.tag,
        "SDK -  failed sending message on AiDownloadProvider :  messenger is null? = ${messenger == null}, binder is alive = ${
            messenger?.binder?.isBinderAlive
        }"
    )
}


/**
 * Only attempts to send a message if the binder is alive, otherwise
 * passes an exception to onError and, for a valid job id, sends an error result to inform the client
 */
fun <T> safeMessengerCall(
    messenger: Messenger?,
    jobId: Long,
    onResult: (OutputData) -> Unit,
    onError: KFunction1<Exception, Unit>,
    state: BehaviorSubject<AIConnectionState>,
    scheduleErrorTime: Long = 200L,
    messengerCall: () -> T
) {
    // The binder can still die after this check, so trySendMessage turns a failed send into the
    // same error path.
    if (messenger?.binder?.isBinderAlive == true) {
        trySendMessage(messengerCall, jobId, onResult, onError, state, scheduleErrorTime)
    } else {
        Log.w(
            Logger.tag,
            "SDK -  Invalid connection : jobId: $jobId," +
                    " messenger is null? = ${messenger == null}," +
                    " connection state = ${state.value}," +
                    " binder is alive = ${messenger?.binder?.isBinderAlive}"
        )
        // messenger is null or disconnected from remote service, or the binder is not alive
        // schedule an error response to the listener and also passes an exception to the client.
        scheduleErrorResponse(
            jobId,
            onResult,
            scheduleErrorTime,
            onError,
            state,
            null
        )
    }
}

/**
 * Any Exception from messengerCall is reported through scheduleErrorResponse instead of
 * propagating to the caller.
 */
private inline fun <T> trySendMessage(
    messengerCall: () -> T,
    jobId: Long,
    noinline onResult: (OutputData) -> Unit,
    onError: KFunction1<Exception, Unit>,
    state: BehaviorSubject<AIConnectionState>,
    scheduleErrorTime: Long
) {
    try {
        messengerCall()
    } catch (e: Exception) {
        // something went wrong sending the message across processes.
        // schedule an error response to the caller,
        // and also passes an exception to the caller.
        scheduleErrorResponse(
            jobId,
            onResult,
            scheduleErrorTime,
            onError,
            state,
            e
        )
    }
}

/**
 * Called with the thrown exception after a failed send, or with null when the messenger was
 * unusable.
 */
fun scheduleErrorResponse(
    jobId: Long,
    onResult: (OutputData) -> Unit,
    scheduleErrorTime: Long,
    onError: KFunction1<Exception, Unit>,
    connectionState: BehaviorSubject<AIConnectionState>,
    exception: Exception?
) {
    // A negative job id gets no error result, only the onError call.
    if (jobId >= 0) {
        // give back an error response for job processing,
        // in order to un-block the client.
        sendUseCaseErrorResponse(
            jobId, onResult, scheduleErrorTime
        )
    }

    // pass an exception to the sdk client
    onError(
        (exception ?: when (connectionState.value) {
            // Used only when no exception was passed; the message depends on the connection state
            // at this moment.
            AIConnectionState.ERROR -> RemoteException("Bind error. Check if Moto AICore is enabled/active.")
            AIConnectionState.DIED -> RemoteException("Moto AICore service connection died. please try to unbind and bind again.")
            AIConnectionState.DISCONNECTED -> RemoteException("Moto AICore disconnected.")
            else -> RemoteException("Moto AICore connection error.")
        }).also {
            Log.w(Logger.tag, " SDK - Throwing client exception: $it")
        }
    )
}

@SuppressLint("CheckResult")
private
fun sendUseCaseErrorResponse(
    jobId: Long,
    onResult: (OutputData) -> Unit,
    scheduleErrorTime: Long
) {
    // Both lambdas below deliver the same FAILED output with a BINDING failure, so the client
    // receives a result either way. scheduleErrorTime is read as milliseconds.
    Log.w(Logger.tag, "SDK - Scheduling error response for job id: $jobId")
    // if sending error message to connected processor fails,
    // schedule an error message for the job processor.
    OutputData(
        jobId,
        UseCaseResponse.FAILED,
        DataContainer(listOf(UseCaseResponse.Failure.BINDING))
    ).let { errorOutputData ->
        Observable.timer(scheduleErrorTime, TimeUnit.MILLISECONDS).take(1).subscribe(
            { onResult(errorOutputData) },
            {
                Log.w(Logger.tag, "SDK Exception on send Error response subscribe: ${it.message}")
                onResult(errorOutputData)
            })
    }
}
