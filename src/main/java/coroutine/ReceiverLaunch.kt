package coroutine

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Runs [block] off the main thread while the broadcast is kept alive with goAsync(); the pending
 * result is finished, and [onRunFinished] called, when the block ends or fails.
 */
fun BroadcastReceiver.launch(
    onRunFinished: () -> Unit = {},
    block: suspend CoroutineScope.() -> Unit,
) {
    val pendingResult = goAsync()
    CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
        try {
            block()
        } finally {
            onRunFinished()
            pendingResult?.finish()
        }
    }
}
