package i4

/**
 * A feature module that ModulesInitializer initializes in parallel, off the main thread.
 */
interface FeatureInitializer {
    suspend fun initialize()
}
