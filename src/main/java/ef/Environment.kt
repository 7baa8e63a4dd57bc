package ef

/** The metrics back end a device reports to. */
enum class Environment { PRODUCTION, STAGING, DEVELOPMENT }
