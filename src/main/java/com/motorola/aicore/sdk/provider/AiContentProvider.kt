/*
 * Reads model availability, use-case version details and new job ids from the AI core content
 * provider through the caller's Context. Each public method runs one ContentResolver query against
 * its own URI and walks the cursor row by row. It maps the rows into SDK model objects and closes
 * the cursor before returning. Status codes become AiStatus values through getModelAvailability,
 * and rows whose model string matches no UseCase are skipped. The methods share no mutable state,
 * so they can be called in any order.
 */
package com.motorola.aicore.sdk.provider

import android.content.Context
import android.net.Uri
import com.motorola.aicore.annotation.HardCouplingLogic
import com.motorola.aicore.sdk.core.log.Logger
import com.motorola.aicore.sdk.model.AiStatus
import com.motorola.aicore.sdk.model.ModelStatus
import com.motorola.aicore.sdk.model.UseCase
import com.motorola.aicore.sdk.model.UseCaseInfo

internal class AiContentProvider(private val context: Context) {

    fun readStatusList(useCase: UseCase? = null): List<ModelStatus> {
        Logger.d { "readStatusList ${useCase?.modelName}" }
        val modelStatusList = mutableListOf<ModelStatus>()
        val uri = Uri.parse(MODEL_STATUS_URI)
        // With a use case, the selection compares a column against its modelName inserted as a
        // bare literal. With null there is no selection and every row comes back. A null cursor
        // yields an empty list.
        val cursor =
            context.contentResolver.query(uri, null, useCase?.let { "$STATUS_COLUMN_NAME = ${useCase.modelName}" },
                                          null,
                                          null,
                                          null)
        cursor?.let {
            while (it.moveToNext()) {
                val model =
                    cursor.getString(cursor.getColumnIndexOrThrow(MODEL_COLUMN_NAME))
                // Rows naming a model outside the UseCase enum are dropped rather than reported as
                // Unknown.
                val useCase = UseCase.values().firstOrNull { it.modelName == model }
                val status =
                    cursor.getInt(cursor.getColumnIndexOrThrow(STATUS_COLUMN_NAME))
                useCase?.let {
                    modelStatusList.add(ModelStatus(it, getModelAvailability(status)))
                }
            }
        }
        cursor?.close()
        return modelStatusList
    }

    fun readVersionList(useCase: UseCase?): List<UseCaseInfo> {
        Logger.d { "readVersionList" }
        val usecaseList = mutableListOf<UseCaseInfo>()
        val uri = Uri.parse(USECASE_INFO_URI)
        val cursor =
            context.contentResolver.query(uri, null, useCase?.let { "$VERSION_COLUMN_NAME = ${useCase.modelName}" },
                                          null,
                                          null,
                                          null)
        cursor?.let {
            while (it.moveToNext()) {
                val model =
                    cursor.getString(cursor.getColumnIndexOrThrow(MODEL_COLUMN_NAME))
                val useCase = UseCase.entries.firstOrNull { it.modelName == model }

                val idx =
                    cursor.getColumnIndexOrThrow(VERSION_COLUMN_NAME)
                val version = cursor.getString(idx)

                val idxLoginRequired =
                    cursor.getColumnIndexOrThrow(LOGIN_REQ_COLUMN_NAME)
                // A SQL NULL becomes a Kotlin null, and String?.toBoolean() is true only for
                // "true" in any letter case: "TRUE" gives true, while "1" or null give false.
                val loginRequired = if (cursor.isNull(idxLoginRequired)) null else cursor.getString(idxLoginRequired)
                val isLoginRequired = loginRequired.toBoolean()

                useCase?.let {
                    usecaseList.add(UseCaseInfo(it, version, isLoginRequired))
                }
            }
        }
        cursor?.close()
        return usecaseList
    }

    /**
     * Maps the provider's integer codes: -1 is Unavailable, 1 is Available, 2 is Uninstalled and 3
     * is Downloading; any other code, such as 0, is Unknown.
     */
    @HardCouplingLogic
    private fun getModelAvailability(availability: Int): AiStatus {
        return when (availability) {
            INSTALLED_STATUS -> AiStatus.Available
            UNAVAILABLE_STATUS -> AiStatus.Unavailable
            UNINSTALLED_STATUS -> AiStatus.Uninstalled
            DOWNLOADING_STATUS -> AiStatus.Downloading
            else -> AiStatus.Unknown
        }
    }

    fun getNewJobId(): Long {
        var jobId: Long = -1
        Logger.d { "readVersionList" }
        val uri = Uri.parse(JOB_ID_CREATE_URI)
        val cursor = context.contentResolver.query(uri, null, null, null, null, null)
        cursor?.let {
            try {
                // If several rows come back the last one wins, so rows with ids 5 then 7 return 7;
                // a null or empty cursor leaves the result at -1.
                while (it.moveToNext()) {
                    jobId = cursor.getLong(cursor.getColumnIndexOrThrow(JOB_ID_COLUMN_NAME))
                }
            } catch (e: IllegalArgumentException) {
                Logger.w { "Invalid column name: $e" }
            }
        }
        cursor?.close()
        return jobId
    }

    companion object {
        private const val UNAVAILABLE_STATUS = -1
        private const val INSTALLED_STATUS = 1
        private const val UNINSTALLED_STATUS = 2
        private const val DOWNLOADING_STATUS = 3

        private const val MODEL_STATUS_URI = "content://com.motorola.aicore.provider/model_status"
        private const val MODEL_COLUMN_NAME = "model"
        private const val STATUS_COLUMN_NAME = "status"

        private const val USECASE_INFO_URI = "content://com.motorola.aicore.provider/usecase_info"
        private const val VERSION_COLUMN_NAME = "version"
        private const val LOGIN_REQ_COLUMN_NAME = "login_required"

        private const val JOB_ID_CREATE_URI = "content://com.motorola.aicore.provider/job_id_create"
        private const val JOB_ID_COLUMN_NAME = "job_id"
    }

}
