/*
 * Binds to the AI core service for a use case and, once the connection reports CONNECTED, sends a
 * download request through a Messenger. downloadModel must run first: it builds the connection,
 * binds, and subscribes requestDownload to the connection's state stream. Replies arrive through a
 * DownloadResponseHandler in onDownloadResponse, which passes them to the callback and then
 * unbinds and disposes the subscription on INSTALLED or FAILED.
 */
package com.motorola.aicore.sdk.download

import io.reactivex.rxjava3.disposables.Disposable
import android.content.Context
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.util.Log
import com.motorola.aicore.sdk.connection.AIConnectionState
import com.motorola.aicore.sdk.connection.AICoreConnection
import com.motorola.aicore.sdk.connection.AiCoreConnectionMessengerImpl
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.download.callback.AiDownloadCallback
import com.motorola.aicore.sdk.download.connection.DownloadResponseHandler
import com.motorola.aicore.sdk.download.message.DownloadMessagePreparing
import com.motorola.aicore.sdk.download.model.AiDownloadResponse
import com.motorola.aicore.sdk.download.model.AiDownloadStatus
import com.motorola.aicore.sdk.model.UseCase

class AiDownloadProvider(private val context: Context) {

    private val messagePreparing = DownloadMessagePreparing()
    /**
     * Assigned only in downloadModel, so calling cancelDownload before any downloadModel call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceConnection: AICoreConnection<Messenger>
    /**
     * Disposing this stops later state changes from triggering another download request.
     */
    private var connectionObservable: Disposable? = null
    private var downloadCallback: AiDownloadCallback? = null

    private fun onDownloadResponse(response: AiDownloadResponse) {
        downloadCallback?.onDownloadResponse(response)
        // Runs after the callback, so the caller sees the final INSTALLED or FAILED response
        // before the connection is dropped.
        unbindWhenFinished(response.status)
    }

    private fun requestDownload(state: AIConnectionState) {
        // Other states are ignored, and each CONNECTED emission sends a fresh request.
        if (state == AIConnectionState.CONNECTED) {
            val responseHandler = DownloadResponseHandler(::onDownloadResponse)
            val message = messagePreparing.prepareDownloadMessage(responseHandler)
            val binder = serviceConnection.binder
            // Sends only when the Messenger exists and its binder is alive; otherwise, or if send
            // throws, only a warning is logged.
            if (binder?.getBinder()?.isBinderAlive == true) {
                try {
                    serviceConnection.binder?.send(message)
                    return
                } catch (e: Exception) {
                    Log.w(Logger.tag, "Exception on AiDownloadProvider binder: $e")
                }
            }

            Log.w(
                Logger.tag,
                "SDK -  failed sending message on AiDownloadProvider :  messenger is null? = ${binder == null}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
            )
        }
    }

    private fun unbindWhenFinished(status: AiDownloadStatus) {
        if (status == AiDownloadStatus.INSTALLED || status == AiDownloadStatus.FAILED) {
            serviceConnection.unbindFromService()
            connectionObservable?.dispose()
        }
    }
    fun cancelDownload() {
        // The cancel message carries its own handler, so replies to it also reach
        // onDownloadResponse and can trigger the unbind.
        val responseHandler = DownloadResponseHandler(::onDownloadResponse)
        val message = messagePreparing.prepareCancelDownloadMessage(responseHandler)
        val binder = serviceConnection.binder
        if (binder?.getBinder()?.isBinderAlive == true) {
            try {
                serviceConnection.binder?.send(message)
                return
            } catch (e: Exception) {
                Log.w(Logger.tag, "Exception on AiDownloadProvider binder: $e")
            }
        }

        Log.w(
            Logger.tag,
            "SDK -  failed sending message on AiDownloadProvider :  messenger is null? = ${binder == null}, binder is alive = ${binder?.getBinder()?.isBinderAlive}"
        )
    }

    fun downloadModel(callback: AiDownloadCallback, useCase: UseCase) {
        // An earlier binding whose subscription is still active is torn down first, so at most one
        // binding and subscription are live.
        if (connectionObservable?.isDisposed == false) {
            serviceConnection.unbindFromService()
            connectionObservable?.dispose()
        }
        downloadCallback = callback
        serviceConnection = AiCoreConnectionMessengerImpl(context)
        serviceConnection.bindToService(useCase.intent)
        // The request is sent from requestDownload when the new connection reports CONNECTED, not
        // here.
        connectionObservable = serviceConnection.state.subscribe(::requestDownload)
    }
}
