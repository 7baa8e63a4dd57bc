/*
 * Sends one-time and periodic AI job requests to an AI Core service over a bound messenger
 * connection, and routes replies and errors to one registered callback. bindToService must come
 * first: it stores the callback, starts binding and subscribes to the connection state, so each
 * state value reaches onBindResult. Each apply method takes a new job id from the data provider
 * and wraps the request JSON in InputData with a command string. If the binder is not alive or the
 * send throws, the failure goes to scheduleErrorResponse instead, and the job id is returned
 * either way. unbindFromService reports DISCONNECTED, unbinds and disposes the state subscription.
 */
package com.motorola.aicore.sdk.aijobscheduler

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.util.Log
import com.motorola.aicore.apibridge.dataV1.DataContainer
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.aijobscheduler.callback.AiJobSchedulerCallback
import com.motorola.aicore.sdk.aijobscheduler.message.AiJobSchedulerMessagePreparing
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.core.safety.scheduleErrorResponse
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.provider.AiServiceDataProvider

/** Broker for handling communication with the AI Job Scheduler service. */
class AiJobSchedulerBroker(context: Context) {

  /**
   * Set only by bindToService, so until then onResult and onError drop their output because of the
   * safe calls.
   */
  private var aiJobSchedulerCallback: AiJobSchedulerCallback? = null

  private val connection: AiCoreConnectionMessengerImpl = AiCoreConnectionMessengerImpl(context)
  private val messagePreparing: AiJobSchedulerMessagePreparing = AiJobSchedulerMessagePreparing()

  private val dataProvider: AiServiceDataProvider

  /**
   * Holds the single connection-state subscription; it is disposed before each re-subscribe and on
   * unbind.
   */
  private var connectObservable: Disposable? = null

  private fun onError(exception: Exception) {
    this.aiJobSchedulerCallback?.onAiJobSchedulerError(exception)
  }

  private fun onResult(output: OutputData?) {
    this.aiJobSchedulerCallback?.onAiJobSchedulerResult(output)
  }

  init {
    this.dataProvider = AiServiceDataProvider(context)
  }

  /**
   * Apply a One Time Job with the given parameters
   * @param aiJobRequest [AiJobRequest]
   * @return jobId
   */
  fun applyOneTimeAiJob(aiJobRequest: AiJobRequest): Long {
    val jobId = dataProvider.getNewJobId()
    val data =
      InputData(
        command = "schedule_one_time_job",
        jobId = jobId,
        data = DataContainer(listOf(aiJobRequest.toJson()))
      )
    // The message carries references to onResult and onError, so replies reach whichever callback
    // is stored when they arrive.
    val message = messagePreparing.prepareAiJobSchedulerMessage(data, this::onResult, this::onError)
    val connectionState = connection.state
    val messenger = connection.binder
    // Comparing with true treats a null messenger, a null binder and a dead binder as the same
    // invalid connection.
    if (messenger?.binder?.isBinderAlive != true) {
      Log.w(
        Logger.tag,
        "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
          ", connection state = ${connectionState.value}" +
          ", binder is alive = ${messenger?.binder?.isBinderAlive}"
      )
      scheduleErrorResponse(
        jobId,
        this::onResult,
        200L,
        this::onError,
        connectionState,
        exception = null
      )
      // The id is still returned, so the caller learns of the failure only through the callback's
      // error or result path.
      return jobId
    }

    try {
      connection.binder?.send(message)
    } catch (e: Exception) {
      // Unlike the dead-binder branch, the thrown exception is passed along so the error response
      // can carry it.
      scheduleErrorResponse(
        jobId,
        this::onResult,
        200L,
        this::onError,
        connectionState,
        exception = e
      )
    }
    return jobId
  }

  /**
   * Apply a Periodic Job with the given parameters
   * @param aiJobRequest [AiJobRequest]
   * @return jobId
   */
  fun applyPeriodicAiJob(aiJobRequest: AiJobRequest): Long {
    // Same flow as applyOneTimeAiJob; only the command string differs.
    val jobId = dataProvider.getNewJobId()
    val data =
      InputData(
        command = "schedule_periodic_job",
        jobId = jobId,
        data = DataContainer(listOf(aiJobRequest.toJson()))
      )
    val message = messagePreparing.prepareAiJobSchedulerMessage(data, this::onResult, this::onError)
    val connectionState = connection.state
    val messenger = connection.binder
    if (messenger?.binder?.isBinderAlive != true) {
      Log.w(
        Logger.tag,
        "SDK -  Invalid connection : jobId: $jobId, messenger is null? = ${messenger == null}" +
          ", connection state = ${connectionState.value}" +
          ", binder is alive = ${messenger?.binder?.isBinderAlive}"
      )
      scheduleErrorResponse(
        jobId,
        this::onResult,
        200L,
        this::onError,
        connectionState,
        exception = null
      )
      return jobId
    }

    try {
      connection.binder?.send(message)
    } catch (e: Exception) {
      scheduleErrorResponse(
        jobId,
        this::onResult,
        200L,
        this::onError,
        connectionState,
        exception = e
      )
    }
    return jobId
  }

  /**
   * Binds the client to the AI service.
   */
  fun bindToService(
    callback: AiJobSchedulerCallback,
    instantLoad: Boolean = false,
    timeout: Int? = null
  ) {
    // Stored before binding starts, so any reply handled after this point goes to the new
    // callback.
    aiJobSchedulerCallback = callback

    connection.bindToService(
      UseCase.AI_JOB_SCHEDULER.intent,
      instantLoad,
      timeout = timeout
    )
    // Disposing the old subscription keeps repeated bindToService calls from delivering each state
    // change more than once.
    connectObservable?.dispose()
    connectObservable =
      connection
        .state
        .subscribe(
          { onBind: AIConnectionState? -> callback.onBindResult(onBind!!) },
          {
              // A failing state stream is reported to the callback as ERROR instead of being
              // thrown.
              error: Throwable ->
            Log.w(Logger.tag, "SDK Exception on subscribe: ${error.message}")
            callback.onBindResult(AIConnectionState.ERROR)
          }
        )
  }

  /**
   * Returns the status of the AI Job Scheduler.
   */
  fun getStatus(): AiStatus {
    // Read through the data provider, not through the messenger connection.
    return dataProvider.getModelStatus(UseCase.AI_JOB_SCHEDULER).status
  }

  /** Unbinds the service. */
  fun unbindFromService() {
    // The callback field is not cleared here, so replies that come back after unbinding still
    // reach it.
    aiJobSchedulerCallback?.onBindResult(AIConnectionState.DISCONNECTED)

    connection.unbindFromService()
    connectObservable?.dispose()
  }
}
