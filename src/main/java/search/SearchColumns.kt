package search

/**
 * Column names of the Settings search-indexables contract, in the platform's order (the provider
 * fills raw rows by position).
 */
object SearchColumns {
    fun xmlResColumns(): Array<String> = arrayOf(
        "rank", "xmlResId", "className", "iconResId", "intentAction", "intentTargetPackage",
        "intentTargetClass"
    )

    fun rawColumns(): Array<String> = arrayOf(
        "rank", "title", "summaryOn", "summaryOff", "entries", "keywords", "screenTitle",
        "className", "iconResId", "intentAction", "intentTargetPackage", "intentTargetClass", "key",
        "user_id", "payload_type", "payload"
    )

    fun nonIndexableKeyColumns(): Array<String> = arrayOf("key")
}
