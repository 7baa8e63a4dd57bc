package app.source

/**
 * The setting that points the web APIs at another host: the system property `welvozo.backend.url`
 * (e.g. a local replacement server), read where each base URL is defined; without it the given
 * base URL stays.
 */
object BackendHost {
    const val PROPERTY = "welvozo.backend.url"

    fun baseUrl(default: String): String = System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: default
}
