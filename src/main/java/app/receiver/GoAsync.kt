package app.receiver

import android.content.BroadcastReceiver
import coroutine.launch
import kotlinx.coroutines.CoroutineScope

/** Runs [block] under goAsync(), then [onFinished]; see [coroutine.launch]. */
fun BroadcastReceiver.goAsync(onFinished: () -> Unit, block: suspend CoroutineScope.() -> Unit) =
    launch(onFinished, block)
