package account2

import android.util.Log

import ai.operation.AppLogger

import com.lenovo.lsf.lenovoid.OnSTInfoListener
import com.lenovo.lsf.lenovoid.STInfo

import kotlinx.coroutines.CancellableContinuation

import kotlin.coroutines.resume

/**
 * [OnSTInfoListener] that relies on a Kotlin [CancellableContinuation] as the only means to return
 * the result.
 *
 * To obtain the [STInfo] in a suspendable function you should pass the continuation to this class
 * and pass an instance of this class as argument when calling
 * [com.lenovo.lsf.lenovoid.LenovoIDApi.getStDataInfoEx].
 *
 * @param continuation used to resume the pending request
 */
internal class StInfoCallback(val continuation: CancellableContinuation<STInfo>) : OnSTInfoListener {
    override fun onFinished(info: STInfo) {
        if (AppLogger.isDebug) {
            Log.d(
                    AppLogger.tag,
                    "lenovoAccountManager STInfo: " +
                            "(status: ${info.isStinfo}, token: ***, ttl: ${info.stTTL}, " +
                            "errorCode: ${info.errorCode})",

            )
        }
        // Resumes only while the caller is still waiting. A late result after cancellation, or a
        // repeat, is ignored, because resuming a completed continuation throws.
        if (continuation.isActive) continuation.resume(info)
    }
}
