package app.broadcast2

/**
 * A part of the app told when the app itself was updated (MY_PACKAGE_REPLACED).
 * [BroadcastDispatcher] calls [onReceive]; the handlers implement [onPackageReplaced].
 */
interface PackageReplacedListener {
    suspend fun onPackageReplaced()

    suspend fun onReceive() = onPackageReplaced()
}
