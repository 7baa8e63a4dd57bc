package account2

import android.util.Log

import ai.operation.AppLogger

import com.lenovo.lsf.lenovoid.OnUkiInfoListener
import com.lenovo.lsf.lenovoid.UkiInfo

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

/**
 * [OnUkiInfoListener] that relies on a Kotlin [CancellableContinuation] as the only means to return
 * the result.
 *
 * To obtain the [UkiInfo] in a suspendable function you should pass the continuation to this class
 * and pass an instance of this class as argument when calling
 * [com.lenovo.lsf.lenovoid.LenovoIDApi.getUkiInfo].
 *
 * @param continuation used to resume the pending request
 */
internal class UkiInfoCallback(val continuation: CancellableContinuation<UkiInfo>) :
        OnUkiInfoListener {
    override fun onResult(info: UkiInfo) {
        if (AppLogger.isDebug) {
            Log.d(
                    AppLogger.tag,
                    "UkiInfo: " +
                            "(firstName: ${info.firstName}, lastName: ${info.lastName}, " +
                            "image: ${info.avatar}, gender: ${info.gender}, " +
                            "error: ${info.errorcode})",
            )
        }
        // Resumes only while the caller is still waiting. A result that arrives after
        // cancellation, or a second result, is dropped instead of resuming a finished
        // continuation, which would throw.
        if (continuation.isActive) continuation.resume(info)
    }
}
