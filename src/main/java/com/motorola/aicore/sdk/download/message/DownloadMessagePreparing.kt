package com.motorola.aicore.sdk.download.message

import android.os.Handler
import android.os.Message
import android.os.Messenger

class DownloadMessagePreparing {
    /**
     * Prepare the message to be sent to download a module
     *
     * @param handler: the handler to receive the async response
     *
     * @return the encapsulating Message to be sent
     */
    fun prepareDownloadMessage(
        handler: Handler
    ): Message {
        // The Message has no target Handler, so it must be sent through a Messenger bound to the
        // service rather than with sendToTarget().
        val aiDownloadMessage =
            Message.obtain(
                null,
                MSG_DOWNLOAD_MODEL,
            )

        // Wrapping the caller's handler as replyTo lets the service post asynchronous replies back
        // to that handler.
        val receiverMessenger = Messenger(handler)

        aiDownloadMessage.replyTo = receiverMessenger

        return aiDownloadMessage
    }

    fun prepareCancelDownloadMessage(
        handler: Handler
    ): Message {
        val aiDownloadMessage =
            Message.obtain(
                null,
                MSG_CANCEL_DOWNLOAD,
            )

        val receiverMessenger = Messenger(handler)

        aiDownloadMessage.replyTo = receiverMessenger

        return aiDownloadMessage
    }

    companion object {
        private const val MSG_DOWNLOAD_MODEL = 102
        /**
         * These what codes must match the values the service expects for download and cancel.
         */
        private const val MSG_CANCEL_DOWNLOAD = 108
    }
}
