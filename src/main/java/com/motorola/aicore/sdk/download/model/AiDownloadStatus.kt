package com.motorola.aicore.sdk.download.model

/**
 * AiDownloadStatus is used as part of the callback to indicate the
 * status regarding an ongoing download.
 */
enum class AiDownloadStatus {
    /**
     * Failed to download.
     */
    FAILED,

    /**
     * The state is unknown.
     */
    UNKNOWN,

    /**
     * The pending download and install.
     */
    PENDING,

    /**
     * The job is installing.
     */
    INSTALLING,

    /**
     * The job is installed.
     */
    INSTALLED
}
