package com.motorola.aicore.sdk.textsimilarity.message

import android.os.Message
import android.os.Messenger
import androidx.core.os.bundleOf
import com.motorola.aicore.apibridge.dataV1.InputData
import com.motorola.aicore.apibridge.dataV1.OutputData
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.textsimilarity.connection.TextSimilarityActionsResponseHandler
import com.motorola.aicore.sdk.textsimilarity.connection.TextSimilarityCleanDataHandler
import com.motorola.aicore.sdk.textsimilarity.connection.TextSimilarityEmbedStoredRespHandler

/**
 * A component responsible for creating [Message] objects
 * to interact with the Text Similarity processing service (Text Similarity Service).
 *
 * These messages are used in inter-process communication (IPC) between the client app
 * and the service when performing Text Similarity.
 *
 */
internal class TextSimilarityMessagePreparing {
    /**
     * Prepares a message to calculate embeddings.
     *
     * @param onResult A callback invoked when the operation completes successfully.
     * @param data The input data containing the training examples.
     * @param onError A callback invoked if an error occurs.
     * @return A [Message] ready to be sent over IPC.
     */
    fun prepareCalcEmbeddingsDataMessage(
        onResult: (OutputData) -> Unit,
        data: InputData,
        onError: (Exception) -> Unit
    ): Message {
        // Message.obtain takes a pooled instance. The target stays null because the message is
        // sent through a Messenger rather than posted to a local Handler.
        return Message.obtain(null, MSG_SAVE_TRAINING_DATA).also { msg ->
            Logger.apply {
                d { "message_prepare" }
            }
            // bundleOf throws IllegalArgumentException for value types it cannot store, so
            // InputData must stay storable in a Bundle to cross processes.
            msg.data = bundleOf(MSG_INPUT_DATA to data)
            // A new handler per message ties these callbacks to this request's reply alone. The
            // service answers through replyTo.
            val handler = TextSimilarityEmbedStoredRespHandler(onResult, onError)
            msg.replyTo = Messenger(handler)
        }
    }

    /**
     * Prepares a message to remove all Embeddings
     *
     * @param onResult A callback for the result of the operation.
     * @param onError A callback invoked if an error occurs.
     * @return A [Message] ready to be sent over IPC.
     */
    fun prepareCleanDataMessage(
        onResult: (Boolean) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        // The cleanup request carries a fixed InputData payload, so callers supply no data of
        // their own.
        return Message.obtain(null, MSG_CLEAN_DATA).also { msg ->
            msg.data = bundleOf(MSG_INPUT_DATA to InputData("clear_data_msg"))
            val handler = TextSimilarityCleanDataHandler(onResult, onError)
            msg.replyTo = Messenger(handler)
        }
    }

    /**
     * Prepares a message for getting typed answer.
     *
     * @param query The plain text that you wish to convert into typed data.
     * @param onResult A callback invoked with the resulting [OutputData] upon successful completion.
     * @param onError A callback invoked if an error occurs.
     * @return A [Message] ready to be sent over IPC.
     */
    fun prepareGetTypedAnswerMessage(
        query: String,
        onResult: (OutputData) -> Unit,
        onError: (Exception) -> Unit
    ): Message {
        return Message.obtain(null, MSG_GET_MODEL_SUGGESTIONS).also { msg ->
            msg.data = bundleOf(MSG_INPUT_DATA to InputData(query))
            // Typed answers reuse the actions handler, which calls onResult only when the reply
            // contains OutputData.
            val handler = TextSimilarityActionsResponseHandler(onResult, onError)
            msg.replyTo = Messenger(handler)
        }
    }

    /**
     * The what codes must match the values the service dispatches on. Changing one here alone
     * sends requests to the wrong operation.
     */
    companion object {
        /**
         * Message type for getting a typed answer.
         */
        internal const val MSG_GET_MODEL_SUGGESTIONS = 1

        /**
         * Message type for calculating and storing embeddings.
         */
        internal const val MSG_SAVE_TRAINING_DATA = 2

        /**
         * Message type for cleaning stored data.
         */
        internal const val MSG_CLEAN_DATA = 3

        /**
         * Key for input data in message bundle.
         */
        const val MSG_INPUT_DATA = "input_data"
    }
}
