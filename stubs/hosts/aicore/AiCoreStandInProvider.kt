// Stand-in for the content provider of the on-device AI service (content://com.motorola.aicore.provider/):
// capability, model status and use-case rows taken from AiCoreStandInSettings, and increasing job ids.
package aicore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import com.motorola.aicore.sdk.model.UseCase
import java.util.concurrent.atomic.AtomicLong

/**
 * Each query is answered by the URI's last path segment with MatrixCursor rows built from
 * AiCoreStandInSettings, narrowed to one model when the selection names one after '='; an unknown
 * segment gives a null cursor, job ids count up from 1 after reset, and insert, delete and update
 * change nothing and return null or 0.
 */
class AiCoreStandInProvider : ContentProvider() {

    override fun onCreate() = true

    override fun query(
        uri: Uri, projection: Array<out String>?, selection: String?,
        selectionArgs: Array<out String>?, sortOrder: String?,
    ): Cursor? {
        val settings = AiCoreStandInSettings
        // The SDK selects one use case as "<column> = <model name>".
        val model = selection?.substringAfter('=', "")?.trim()?.takeIf { it.isNotEmpty() }
        val models = UseCase.entries.map { it.modelName }.filter { model == null || it == model }
        return when (uri.lastPathSegment) {
            "ai_capabilities" -> MatrixCursor(
                arrayOf("key", "feature", "available", "minVersionCode", "motoAiVersion", "beta", "localModel", "localModelStatus")
            ).apply {
                settings.capabilities.forEach { (key, feature, available) ->
                    addRow(arrayOf<Any?>(key, feature, available.toString(), MIN_CAPABILITY_VERSION, settings.useCaseVersion, "false", "false", "not_supported"))
                }
            }
            "model_status" -> MatrixCursor(arrayOf("model", "status")).apply {
                models.forEach { addRow(arrayOf<Any?>(it, settings.modelStatus)) }
            }
            "usecase_info" -> MatrixCursor(arrayOf("model", "version", "login_required")).apply {
                models.forEach { addRow(arrayOf<Any?>(it, settings.useCaseVersion, settings.loginRequired.toString())) }
            }
            "job_id_create" -> MatrixCursor(arrayOf("job_id")).apply { addRow(arrayOf<Any?>(jobIds.incrementAndGet())) }
            else -> null
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        private const val MIN_CAPABILITY_VERSION = 10103000
        private val jobIds = AtomicLong()

        fun reset() = jobIds.set(0)
    }
}
