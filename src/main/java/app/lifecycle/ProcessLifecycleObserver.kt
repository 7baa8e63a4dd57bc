/*
 * Forwards process start and stop from an AndroidX lifecycle owner to ProcessLifecycleProvider,
 * which passes them on to its listeners.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ProcessLifecycleObserver(
    private val processLifecycleProvider: ProcessLifecycleProvider
) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) {
        processLifecycleProvider.notifyStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        processLifecycleProvider.notifyStop()
    }
}
