package app.lifecycle

/**
 * Told by [ProcessLifecycleProvider] when the application process comes to the foreground or goes
 * to the background.
 */
interface ProcessLifecycleListener {
    fun onAppStart()
    fun onAppStop()
}
