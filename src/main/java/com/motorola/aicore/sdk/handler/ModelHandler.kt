/*
 * Base for response handlers that take service replies on the main looper and turn each into one
 * success or error callback. handleMessage maps the reply code: 1 passes the bundle to
 * onMessageSuccess, -1 unpacks a serialized exception, and -2, -3 and -4 become fixed-text
 * exceptions. Every failure goes through onErrorReceived, which subclasses implement.
 */
package com.motorola.aicore.sdk.handler

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.motorola.aicore.annotation.HardCouplingLogic
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger

abstract class ModelHandler : Handler(Looper.getMainLooper()) {

    @HardCouplingLogic
    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        if (Logger.DEBUG) {
            Log.d(
                Logger.tag,
                "handleMessage - ${message.what}, jobInfo: ${getJobInfo(message)}"
            )
        }
        // Codes other than these five are logged only when Logger.DEBUG is set and are otherwise
        // dropped.
        when (message.what) {
            MSG_SUCCESS -> {
                onMessageSuccess(message.data)
            }

            MSG_ERROR -> onError(message.data)
            MSG_OVERLOAD_ERROR -> onOverloadError()
            MSG_UNAVAILABLE_ERROR -> onUseCaseUnavailable()
            MSG_INTERNAL_ERROR -> onInternalError()
        }
    }

    /**
     * Used only for the debug log: a success reply with OutputData gives jobId--status, for
     * example jobId 7 gives 7-- followed by its status. Other codes, a missing OutputData or any
     * exception while unparcelling give unknown.
     */
    private fun getJobInfo(message: Message) = runCatching {
        if (message.what == MSG_SUCCESS && Logger.DEBUG) {
            val outputData = message.data.apply {
                classLoader = this@ModelHandler.javaClass.classLoader
            }.getParcelable("output_data", OutputData::class.java)
            if (outputData != null) {
                return@runCatching "${outputData.jobId}--${outputData.status}"
            }
        }
        "unknown"
    }.getOrDefault("unknown")

    private fun onError(bundle: Bundle) {
        Log.e(Logger.tag, "error in model handler.")

        // If the error entry is absent, or is a Throwable that is not an Exception, no callback is
        // made.
        val throwable = bundle.getSerializable(KEY_ERROR)
        throwable?.let {
            if (it is Exception) {
                onErrorReceived(it)
            }
        }
    }

    private fun onOverloadError() {
        onErrorReceived(Exception("Service is overloaded! Try again later."))
    }

    private fun onUseCaseUnavailable() {
        onErrorReceived(Exception("This use case is not available for execution."))
    }

    private fun onInternalError() {
        onErrorReceived(Exception("Internal Error"))
    }

    protected abstract fun onErrorReceived(e: Exception)
    protected abstract fun onMessageSuccess(data: Bundle)

    companion object {

        internal const val MSG_UNAVAILABLE_ERROR = -3
        internal const val MSG_INTERNAL_ERROR = -4
        private const val MSG_ERROR = -1
        private const val MSG_SUCCESS = 1
        private const val MSG_OVERLOAD_ERROR = -2

        private const val KEY_ERROR = "error"
    }
}
