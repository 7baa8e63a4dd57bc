package app.packageupdate

/** A task run when a package the app depends on changes (see app.broadcast3.BroadcastTarget). */
interface UpdateTaskHandler {
    suspend fun handle()
}
