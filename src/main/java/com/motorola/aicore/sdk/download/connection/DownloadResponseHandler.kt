/*
 * Runs on the main looper and turns service replies into AiDownloadResponse objects for a supplied
 * function. handleMessage acts only on MSG_DOWNLOAD_RESPONSE messages, and onResponse maps their
 * bundle's integers to status and error enums.
 */
package com.motorola.aicore.sdk.download.connection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.motorola.aicore.annotation.HardCouplingLogic
import com.motorola.aicore.sdk.download.model.AiDownloadError
import com.motorola.aicore.sdk.download.model.AiDownloadResponse
import com.motorola.aicore.sdk.download.model.AiDownloadStatus

class DownloadResponseHandler(private val onDownloadResponse: (AiDownloadResponse) -> Unit) :
    Handler(Looper.getMainLooper()) {

    companion object {
        private const val MSG_DOWNLOAD_RESPONSE = 51

        private const val STATUS_KEY = "download_status"
        private const val BYTES_DOWNLOADED_KEY = "bytes_downloaded"
        private const val TOTAL_BYTES_KEY = "total_bytes_to_download"
        private const val ERROR_CODE_KEY = "error_code"
        private const val MODULE_KEY = "module"

        private const val PENDING_RESPONSE = 60
        private const val INSTALLING_RESPONSE = 61
        private const val INSTALLED_RESPONSE = 62
        private const val FAILED_RESPONSE = 70
        private const val UNKNOWN_RESPONSE = 71
    }

    private fun getDownloadError(errorCode: Int): AiDownloadError {
        // Unmatched codes fall back to UNKNOWN_ERROR, and a missing key, which getInt reads as 0,
        // goes through the same lookup.
        return AiDownloadError.values().find { it.code == errorCode }
            ?: AiDownloadError.UNKNOWN_ERROR
    }

    @HardCouplingLogic
    // Status codes must match the values sent by AiCore
    private fun getDownloadStatus(statusCode: Int): AiDownloadStatus {
        // Any code outside these five constants, such as 0 from a missing key, gives UNKNOWN, just
        // as 71 does.
        return when (statusCode) {
            PENDING_RESPONSE -> AiDownloadStatus.PENDING
            INSTALLING_RESPONSE -> AiDownloadStatus.INSTALLING
            INSTALLED_RESPONSE -> AiDownloadStatus.INSTALLED
            FAILED_RESPONSE -> AiDownloadStatus.FAILED
            UNKNOWN_RESPONSE -> AiDownloadStatus.UNKNOWN
            else -> AiDownloadStatus.UNKNOWN
        }
    }

    @HardCouplingLogic

    /*
     * Bundle keys must match the values sent by AiCore.
     */
    private fun onResponse(bundle: Bundle) {
        // A missing module becomes an empty string, and missing byte counts become 0 through
        // getLong's default.
        val response = AiDownloadResponse(
            module = bundle.getString(MODULE_KEY) ?: "",
            status = getDownloadStatus(bundle.getInt(STATUS_KEY)),
            bytesDownloaded = bundle.getLong(BYTES_DOWNLOADED_KEY),
            totalBytesToDownload = bundle.getLong(TOTAL_BYTES_KEY),
            error = getDownloadError(bundle.getInt(ERROR_CODE_KEY))
        )

        onDownloadResponse(response)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages with any other what value are dropped without a response.
        when (msg.what) {
            MSG_DOWNLOAD_RESPONSE -> {
                // msg.data supplies an empty Bundle when none was set, so such a message still
                // yields a response built from defaults.
                msg.data.apply {
                    onResponse(this)
                }
            }
        }
    }
}
