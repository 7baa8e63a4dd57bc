/*
 * Snapshot of one module's download: status, byte progress and error.
 */
package com.motorola.aicore.sdk.download.model

data class AiDownloadResponse(
    val module: String,
    val status: AiDownloadStatus,
    val bytesDownloaded: Long,
    val totalBytesToDownload: Long,
    val error: AiDownloadError
)
